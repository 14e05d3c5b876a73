/*
 * Counts the coil bodies of a CAD model and records in the shared GDFData the counted total, the
 * coil count and their odd/even flags, and the coil-to-slot ratio. Bodies are first counted once
 * for the model count. They are counted again for the coil count only when no positive coil count
 * was read at construction or simple windings are set. Symmetric models (symmetry 1 or -1) then
 * scale the count up to the full machine. A positive coil count read at construction always
 * overrides the result before the ratio is computed.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

/**
 * Used to count the coil bodies in the model,
 * sets the number of coils, and the coil-to-slot ratio
 */
public class SpeedGetNCoils {
    
    private CadModel _cadModel = null;
    private GDFData _data;
    private int _programid = 0;
    private int _ncoils;
    /**
     * Set only when the constructor sees a positive coil count, so it stays 0 otherwise.
     */
    private int _ncoilsGDF;
    private int _ncoilsModelCount = 0;
    private boolean _ncoilsInGDF = false;
    
    private boolean _printDebug = false;
    
    /**
     * Reads NCoils and the program id here, so they must already be filled in before construction;
     * setNCoils later overwrites NCoils in the data.
     */
    public SpeedGetNCoils(CadModel cadModel, GDFData data){
        _cadModel = cadModel;
        _data = data;
        _programid = data.getProgramId();
        // A value of 0 or below counts as absent and lets setNCoils derive the count from the
        // bodies.
        _ncoils = data.getNCoils();
        if(_ncoils > 0){
            _ncoilsGDF = _ncoils;
            _ncoilsInGDF = true;
        }
    }
    
    
    public void setNCoils(){
        
        boolean ncoilsModelCountIsOdd = false;
        boolean coilSide = false;
        
        // The match is case-sensitive, and a single "CoilSide" body switches the next loop to
        // counting only "CoilSide" bodies.
        for(Body b: _cadModel.getBodyManager().getObjects()){ //loop through all bodies in the model's body manager
            String bodyName = b.getPresentationName(); //get name of body
            if (bodyName.contains("CoilSide")){
                coilSide = true;
            }
        }
        
        for(Body b: _cadModel.getBodyManager().getObjects()){ //loop through all bodies in the model's body manager
            String bodyName = b.getPresentationName(); //get name of body
            boolean countBody = false;
            if (bodyName.contains("CoilSide")){
                countBody = true;
            }
            else if (!coilSide){
                // For program 64 the generic "Coil" match is left out, so such bodies are counted
                // only through "S-Coil", "Slot" or "CS".
                if (_programid == 64){
                    if (bodyName.contains("S-Coil") || bodyName.contains("Slot") || bodyName.contains("CS")){
                        countBody = true;
                    }
                }
                else {
                    if (bodyName.contains("S-Coil") || bodyName.contains("Slot") || bodyName.contains("CS") || bodyName.contains("Coil")){
                        countBody = true;
                    }
                }
            }
            
            if(countBody){
                // This field is never reset, so calling setNCoils twice on one instance adds both
                // counts together.
                _ncoilsModelCount++;
            }
        }
        
        double ncoilsModelCountIsOddCheck = _ncoilsModelCount%2;
        if(ncoilsModelCountIsOddCheck == 0){
            ncoilsModelCountIsOdd = false;
        }
        else {
            ncoilsModelCountIsOdd = true;
        }
        _data.setNCoilsModelCount(_ncoilsModelCount);
        _data.setNCoilsModelCountIsOdd(ncoilsModelCountIsOdd);
        
        //
        // Number of Coils, Coil-to-Slot Ratio
        //
            
        boolean ncoilsIsOdd = false;
        coilSide = false;
        
        // The recount starts from zero and repeats the same selection as above, so _ncoils first
        // equals the model count.
        if( (_ncoils <= 0) || (_data.getSimpleWindings()) ){
        
            _ncoils = 0;
            _data.setNCoils(0);
            
            for(Body b: _cadModel.getBodyManager().getObjects()){ //loop through all bodies in the model's body manager
                String bodyName = b.getPresentationName(); //get name of body
                if (bodyName.contains("CoilSide")){
                    coilSide = true;
                }
            }
        
            for(Body b: _cadModel.getBodyManager().getObjects()){ //loop through all bodies in the model's body manager
                String bodyName = b.getPresentationName(); //get name of body
                boolean countBody = false;
                
                if (bodyName.contains("CoilSide")){
                    countBody = true;
                }
                else if (!coilSide){
                    if (_programid == 64){
                        if (bodyName.contains("S-Coil") || bodyName.contains("Slot") || bodyName.contains("CS")){
                            countBody = true;
                        }
                    }
                    else {
                        if (bodyName.contains("S-Coil") || bodyName.contains("Slot") || bodyName.contains("CS") || bodyName.contains("Coil")){
                            countBody = true;
                        }
                    }
                }
                
                if(countBody){
                    _ncoils++;
                    if(_printDebug){System.out.println("\tAttempt 1: body = " + bodyName + ", ncoils = " + _ncoils + "\n");}
                }
            }

            double ncoilsIsOddCheck = _ncoils%2;
            if(ncoilsIsOddCheck == 0){
                ncoilsIsOdd = false;
            }
            else {
                ncoilsIsOdd = true;
            }
                    
            _data.setNCoilsIsOdd(ncoilsIsOdd);
            // Integer division halves the count, e.g. 7 bodies store 3 coils with the odd flag
            // set.
            _data.setNCoils(_ncoils/2);
            
            //
            // Number of Coils and Coil-to-Slot Ratio for Symmetric Models 
            //        
            if( (Integer.parseInt(_data.getModelSymmetry()) == 1) || (Integer.parseInt(_data.getModelSymmetry()) == -1) ){

                // The factor gives how many copies of the modelled sector make up the full
                // machine.
                int scaleFactorInteger = 1;
                if(_data.getHalfMotor()){
                    scaleFactorInteger = 2;
                }
                else if(_data.getQuarterMotor()){
                    scaleFactorInteger = 4;
                }
                else{ //neither half nor quarter model: derive the scale factor from the stator angle span
                    double pi = Math.acos(-1);
                    // Angles are treated as radians because the span is divided into 2π; e.g. a
                    // span of π/3 gives 6.
                    double dangle = Math.abs(_data.getAngleMaxStator() - _data.getAngleMinStator());
                    double scaleFactorDouble = 2*pi/dangle;
                    scaleFactorInteger = (int)Math.round(scaleFactorDouble);
                }

                //if model has half-slot symmetry, the number of full coils 
                // for the complete model will be equal to the returned ncoils (n-1)
                if(_data.getHasHalfSlotSymmetry()){
                    if(_data.getSimpleWindings()){
                        // Half-slot symmetry drops one body before scaling, e.g. 7 bodies in a
                        // half model give (7-1)*2 = 12, stored as 6 coils.
                        _ncoils = (_ncoils-1)*scaleFactorInteger;
                    }
                    else if(_data.hasTwoLayerWindingData()){
                        // Two-layer winding data keeps every counted body, with no reduction for
                        // the half slot.
                        _ncoils = _ncoils*scaleFactorInteger;
                    }
                    
                    else{
                        _ncoils = (_ncoils-1)*scaleFactorInteger;
                    }
                }
                else{
                    // Without half-slot symmetry, e.g. 6 bodies in a quarter model give 24, stored
                    // as 12 coils.
                    _ncoils = _ncoils*scaleFactorInteger;
                }

                ncoilsIsOddCheck = _ncoils%2;
                if(ncoilsIsOddCheck == 0){
                    ncoilsIsOdd = false;
                }
                else {
                    ncoilsIsOdd = true;
                }
                        
                _data.setNCoilsIsOdd(ncoilsIsOdd);
                // This replaces the unscaled value stored above.
                _data.setNCoils(_ncoils/2);

            }
        }
        
        //Number of Coils given in the GDF overrides the counted number of coils
        if(_ncoilsInGDF){
            // The coil count read at construction is stored as is, neither halved nor scaled, so
            // it wins even after a simple-windings recount, which then only sets the odd flag.
            _ncoils = _ncoilsGDF;
            _data.setNCoils(_ncoils);
        }
        
        // The ratio reads back whatever NCoils ended up stored, whether counted, scaled or taken
        // from the count read at construction.
        double nSlotsDouble = 1.0*_data.getNSlots();
        double nCoilsDouble = 1.0*_data.getNCoils();
        _data.setCoilSlotRatio(nCoilsDouble/nSlotsDouble);
        
        printForDebug();
    }   
    
    private void printForDebug(){
        // These lines print on every call; only the per-body trace above depends on _printDebug.
        System.out.println("Get Number of Coils: ncoilsInGDF = " + _ncoilsInGDF);
        System.out.println("Get Number of Coils: hasHalfSlotSymmetry = " + _data.getHasHalfSlotSymmetry());
        System.out.println("Get Number of Coils: ncoilsGDF = " + _data.getNCoilsGDF());
        System.out.println("Get Number of Coils: ncoils = " + _data.getNCoils());
        System.out.println("Get Number of Coils: ncoilsModelCount = " + _data.getNCoilsModelCount());
        System.out.println("Get Number of Coils: ncoilsIsOdd = " + _data.getNCoilsIsOdd());
        System.out.println("Get Number of Coils: ncoilsModelCountIsOdd = " + _data.getNCoilsModelCountIsOdd());
        System.out.println("Get Number of Coils: coilSlotRatio = " + _data.getCoilSlotRatio() + "\n");
    }
}
