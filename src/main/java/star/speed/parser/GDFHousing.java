/*
 * Groups thirteen housing parameter objects, each created empty at construction so that every
 * getter returns a usable object until a setter replaces it. Callers fill a part by fetching it
 * through its getter and calling addValue on the result, because the getter hands back the stored
 * instance itself. printForDebug prints a heading and then calls each part's own print in a fixed
 * order.
 */
package star.speed.parser;

/**
 * GDFHousing contains the housing information.
 *
 */
public class GDFHousing {
    /**
     * Every field starts as an empty instance, so a getter returns null only if its setter was
     * given null.
     */
    private GDFHousingTAxialFins _housingTAxialFins = new GDFHousingTAxialFins();
    private GDFHousingTBearing _housingTBearing = new GDFHousingTBearing();
    private GDFHousingTCowling _housingTCowling = new GDFHousingTCowling();
    private GDFHousingTEndcap _housingTEndcap = new GDFHousingTEndcap();
    private GDFHousingTEndcapFlange _housingTEndcapFlange = new GDFHousingTEndcapFlange();
    private GDFHousingTInternalFan _housingTInternalFan = new GDFHousingTInternalFan();
    private GDFHousingTSPEEDLosses _housingTSPEEDLosses = new GDFHousingTSPEEDLosses();
    private GDFHousingTSPEEDMaterialData _housingTSPEEDMaterialData = new GDFHousingTSPEEDMaterialData();
    private GDFHousingTSPEEDProvided _housingTSPEEDProvided = new GDFHousingTSPEEDProvided();
    private GDFHousingTWaterJacket _housingTWaterJacket = new GDFHousingTWaterJacket();
    private GDFHousingTEndcapFront _housingTEndcapFront = new GDFHousingTEndcapFront();
    private GDFHousingTEndcapFrontFlange _housingTEndcapFrontFlange = new GDFHousingTEndcapFrontFlange();
    private GDFHousingTFanBlade _housingTFanBlade = new GDFHousingTFanBlade();

    /**
     * Each setter swaps in a whole object. Values added to the replaced object can no longer be
     * reached through this housing.
     */
    public void setGDFHousingTAxialFins(GDFHousingTAxialFins housingTAxialFins) {
        _housingTAxialFins = housingTAxialFins;
    }
    
    public void setGDFHousingTBearing(GDFHousingTBearing housingTBearing) {
        _housingTBearing = housingTBearing;
    }
    
    public void setGDFHousingTCowling(GDFHousingTCowling housingTCowling) {
        _housingTCowling = housingTCowling;
    }
    
    public void setGDFHousingTEndcap(GDFHousingTEndcap housingTEndcap) {
        _housingTEndcap = housingTEndcap;
    }
    
    public void setGDFHousingTEndcapFlange(GDFHousingTEndcapFlange housingTEndcapFlange) {
        _housingTEndcapFlange = housingTEndcapFlange;
    }
    
    public void setGDFHousingTInternalFan(GDFHousingTInternalFan housingTInternalFan) {
        _housingTInternalFan = housingTInternalFan;
    }
    
    public void setGDFHousingTSPEEDLosses(GDFHousingTSPEEDLosses housingTSPEEDLosses) {
        _housingTSPEEDLosses = housingTSPEEDLosses;
    }
    
    public void setGDFHousingTSPEEDMaterialData(GDFHousingTSPEEDMaterialData housingTSPEEDMaterialData) {
        _housingTSPEEDMaterialData = housingTSPEEDMaterialData;
    }
    
    public void setGDFHousingTSPEEDProvided(GDFHousingTSPEEDProvided housingTSPEEDProvided) {
        _housingTSPEEDProvided = housingTSPEEDProvided;
    }
    
    public void setGDFHousingTWaterJacket(GDFHousingTWaterJacket housingTWaterJacket) {
        _housingTWaterJacket = housingTWaterJacket;
    }
    
    public void setGDFHousingTEndcapFront(GDFHousingTEndcapFront housingTEndcapFront) {
        _housingTEndcapFront = housingTEndcapFront;
    }
    
    public void setGDFHousingTEndcapFrontFlange(GDFHousingTEndcapFrontFlange housingTEndcapFrontFlange) {
        _housingTEndcapFrontFlange = housingTEndcapFrontFlange;
    }
    
    public void setGDFHousingTFanBlade(GDFHousingTFanBlade housingTFanBlade) {
        _housingTFanBlade = housingTFanBlade;
    }
    
    /**
     * Getters return the stored object itself, not a copy. Changes made through the result show up
     * in later getters and in printForDebug.
     */
    public GDFHousingTAxialFins getHousingTAxialFins() {
        return _housingTAxialFins;
    }
    
    public GDFHousingTBearing getHousingTBearing() {
        return _housingTBearing;
    }
    
    public GDFHousingTCowling getHousingTCowling() {
        return _housingTCowling;
    }
    
    public GDFHousingTEndcap getHousingTEndcap() {
        return _housingTEndcap;
    }
    
    public GDFHousingTEndcapFlange getHousingTEndcapFlange() {
        return _housingTEndcapFlange;
    }
    
    public GDFHousingTInternalFan getHousingTInternalFan() {
        return _housingTInternalFan;
    }
    
    public GDFHousingTSPEEDLosses getHousingTSPEEDLosses() {
        return _housingTSPEEDLosses;
    }
    
    public GDFHousingTSPEEDMaterialData getHousingTSPEEDMaterialData() {
        return _housingTSPEEDMaterialData;
    }
    
    public GDFHousingTSPEEDProvided getHousingTSPEEDProvided() {
        return _housingTSPEEDProvided;
    }
    
    public GDFHousingTWaterJacket getHousingTWaterJacket() {
        return _housingTWaterJacket;
    }
    
    public GDFHousingTEndcapFront getHousingTEndcapFront() {
        return _housingTEndcapFront;
    }
    
    public GDFHousingTEndcapFrontFlange getHousingTEndcapFrontFlange() {
        return _housingTEndcapFrontFlange;
    }
    
    public GDFHousingTFanBlade getHousingTFanBlade() {
        return _housingTFanBlade;
    }
    
    /**
     * Calls each listed part's printForDebug after the heading. A part set to null through its
     * setter makes this throw NullPointerException.
     */
    public void printForDebug() {
       // Indented one tab so the part headings, which are indented two tabs, nest under it.
       System.out.println("\tHousing:");
       // The order of these calls sets the order of the blocks in the output, with TAxialFins
       // first and TWaterJacket last.
       _housingTAxialFins.printForDebug();
       _housingTBearing.printForDebug();
       _housingTCowling.printForDebug();
       _housingTEndcap.printForDebug();
       _housingTEndcapFlange.printForDebug();
       _housingTInternalFan.printForDebug();
       _housingTSPEEDLosses.printForDebug();
       _housingTSPEEDMaterialData.printForDebug();
       _housingTSPEEDProvided.printForDebug();
       _housingTWaterJacket.printForDebug();
    }
}
