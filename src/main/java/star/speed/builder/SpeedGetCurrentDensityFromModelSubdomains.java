package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.Region;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFGeometry;
import star.speed.parser.GDFMirrorTransform;
import star.speed.parser.GDFRotateTransform;
import star.speed.parser.GDFSubdomain;

/**
 * Finds a current density for each conductor region in the simulation by matching region names
 * against the GDF model subdomains. The result is stored in the GDFData with setCurrentDensities.
 */
public class SpeedGetCurrentDensityFromModelSubdomains {
    private Simulation _sim = null;
    private GDFData _data;
    private String _goferAnalysisLabel;
    private int _nslots;
    private boolean _printDebug = false;
    
    public SpeedGetCurrentDensityFromModelSubdomains(Simulation sim, GDFData data)
    {
        _sim = sim;
        _data = data;
        _goferAnalysisLabel = data.getGoferAnalysisLabel();
        _nslots = data.getNSlots();
    }

    /**
     * A region is a conductor candidate only if some basic subdomain has material "1", "10" or
     * "6". Its name must also contain that subdomain's key or one of "Coil", "CS" or "Slot". Only
     * candidate regions are searched in the model subdomains.
     */
    public void store() {
        HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

        HashMap<String, Double> currentDensities = new HashMap<>();
        
        // These four values are declared outside the region loop, so they keep their values from
        // earlier regions and subdomains until they are overwritten.
        int itagRegName = -1;
        int imapTag = -1;
        String score=new String();
        String stag=new String();

        //-- Get current densities from model subdomains for all conductors,
        //   identified by material property 1, 10 or 6.
        // Outer loop: loop over all regions in the simulation
        // First inner loop: loop over basic subdomains in .gdf file
        for (Region sreg : _sim.getRegionManager().getObjects()) {

            boolean getCD=false;
            boolean currentDensityFound=false;
            
            //Get Region name as it appears in STARCCM+
            String regName = sreg.getPresentationName();

            //First loop
            Iterator bsdIt = basicSubdomains.keySet().iterator();

            while (bsdIt.hasNext()) {                
                String key = (String) bsdIt.next();
                
                //-- Strip surrounding quotes from the key
                String keyNew = key.replaceAll("^\"|\"$", "");
                
                GDFSubdomain sd = basicSubdomains.get(key);

                String material = new String();
                if (sd.getProperty("material") != null) {
                    material = sd.getProperty("material");
                }
                // Identify conductors from material property 
                if ((material.equals("1") || material.equals("10") || material.equals("6")) &&
                (regName.contains(keyNew) || regName.contains("Coil") || regName.contains("CS") || regName.contains("Slot")) ) {
                    // getCD is never reset inside this loop, so one matching basic subdomain is
                    // enough.
                    getCD = true;
                    score = regName;
                    stag = "1";
                }
            }

            // gdf Second loop: Extract current density for current Region
            // If we have matching conductors
            if (getCD) {

                HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
                Iterator msdIt = modelSubdomains.keySet().iterator();

                // Loop over model subdomains
                while (msdIt.hasNext()) {
                    String key = (String) msdIt.next();
                    Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
                    Iterator sdIt = v_sd.iterator();

                    while (sdIt.hasNext()) {
                        GDFSubdomain sd = (GDFSubdomain) sdIt.next();

                        // Get the geometry associated with subdomain for coilside renaming
                        GDFGeometry geom = sd.getGeometry();

                        // Strip surrounding quotes from the key
                        String keyNew = key.replaceAll("^\"|\"$", "");
                        
                        String material = new String();
                        if (sd.getProperty("material") != null) material = sd.getProperty("material");
                        
                        // Check for matches on the materials
                        if (!currentDensityFound && (material.equals("1") || material.equals("10") || material.equals("6")) && 
                            (sd.getProperty("tag") != null) && (sd.getProperty("idensity") != null) ) {
                            // Subdomains that have no tag or no idensity are skipped. After the
                            // first match for a region, currentDensityFound stops any further
                            // subdomains from being considered.
                            String tag = sd.getProperty("tag");

                            //-- The default region name is the model subdomain name, "key", but when slot names have been changed to fit the pattern of CoilSide:
                            if (material.equals("1")) {
                                if (_data.getCSnameChanged() || _data.getSlotNameChanged() || _data.getCoilNameChanged() ) {
                                    keyNew = "CoilSide";
                                } else {
                                    if (_data.getNidecType()) keyNew = "Slot";
                                }  
                            }
                            
                            String regNameGDF = keyNew + " " + tag;

                            //- Split the region name into its name part and trailing tag.
                            int is=regName.indexOf(" ");
                            // Splits a name such as "CoilSide A 3" into score "CoilSide A" and
                            // stag "3". The split handles at most four spaces. Whatever follows
                            // the last split must be an integer, or the tag is set to -1.
                            if (is>0 && regName.contains(keyNew)) { 
                                //Get the first part of the given string
                                score=regName.substring(0, is);
                                stag=regName.substring(is+1);

                                //Repeatedly break the string up until we get the final segment
                                is=stag.indexOf(" ");
                                if (is>0) { 
                                    score+=" "+stag.substring(0, is);
                                    stag=stag.substring(is+1);
                                    is=stag.indexOf(" ");
                                    if (is>0) { 
                                        score+=" "+stag.substring(0, is);
                                        stag=stag.substring(is+1);
                                        is=stag.indexOf(" ");
                                        if (is>0) { 
                                            score+=" "+stag.substring(0, is);
                                            stag=stag.substring(is+1);
                                            is=stag.indexOf(" ");
                                        }
                                    }
                                }
                                
                                //-- Set tag associated with name in STARCCM+
                                try {
                                    itagRegName = Integer.parseInt(stag);
                                } catch (NumberFormatException e) {
                                    itagRegName = -1;
                                }
                            }
                            
                            //-- Coilside renaming only applies to two-layer winding data.
                            if (_data.hasTwoLayerWindingData()) {
                                if (keyNew.equals("CoilSide")) {

                                    // Method 2 maps a slot tag n to model tag 2n+1 for side A and
                                    // 2n for side B. For example, slot 3 becomes 7 or 6. The last
                                    // slot, n == getNSlots(), maps side A to 1 instead.
                                    if (_data.getRenameCoilSideMethod() == 2) {
                                        //-- Remap region names to GDF model names.

                                        if (score.equals(keyNew + "A")) {
                                            //-- Assign odd tags
                                            imapTag=2*itagRegName+1;
                                        }
                                        else if (score.equals(keyNew + "B")) {
                                            //-- Assign even tags
                                            imapTag=2*itagRegName;
                                        }

                                        //-- The last slot wraps around to tag 1
                                        if (itagRegName == _data.getNSlots() && score.equals(keyNew + "A")) imapTag=1;

                                        String newTag = Integer.toString(imapTag);

                                        // The GDF name is changed only when the model tag equals
                                        // the mapped tag. Otherwise regNameGDF stays as key plus
                                        // tag.
                                        if ( tag.equals(newTag)) regNameGDF = score + " " + itagRegName;
                                    }
                                    else {
                                        //-- Associate the region name directly with the GDF tag
                                        regNameGDF = score + " " + tag;
                                        imapTag = itagRegName;
                                    }

                                    // For a SlotPermeance analysis, the transform type sets the
                                    // side. A rotated copy is side B and a mirrored copy is side
                                    // A. This overrides the name chosen above.
                                    if (_goferAnalysisLabel.equals("SlotPermeance")) {
                                        if (geom.getTransform() instanceof GDFRotateTransform ) {
                                            regNameGDF = "CoilSideB " + tag;
                                        } else if (geom.getTransform() instanceof GDFMirrorTransform) {
                                            regNameGDF = "CoilSideA " + tag;
                                        }
                                    }
                                }
                                else {
                                    if (_data.getCoilSideABTagsHaveGaps()) {
                                        // Halves the tag and rounds up, then subtracts 1. For
                                        // example, tag 5 gives 2 and tag 7 gives 3. A result of 0,
                                        // from tags 1 or 2, becomes _nslots.
                                        double newTagDouble = Math.ceil(Double.parseDouble(tag) / 2)-1;
                                        int newTagInteger = (int) newTagDouble;
                                        //-- Take care of the 0 limit.
                                        if (newTagInteger == 0) newTagInteger = _nslots;
                                        String newTag = Integer.toString(newTagInteger);
                                        regNameGDF = keyNew + " " + newTag;
                                        imapTag = itagRegName;
                                    }
                                }
                            }
                            
                            if (_printDebug) {
                                System.out.println("\tGet Current Density from Model Subdomains: regName = "+regName+", regNameGDF = "+regNameGDF);
                                System.out.println("\tGet Current Density from Model Subdomains: keyNew = "+keyNew);
                                System.out.println("\tGet Current Density from Model Subdomains: score = "+score+", itagRegName = "+itagRegName);
                                System.out.println("\tGet Current Density from Model Subdomains: regName = "+regName+", regNameGDF = "+regNameGDF+", tag = "+tag+", imapTag = "+imapTag+"\n");
                            }

                            boolean match=false;
                            if (regName.equals(keyNew)) match=true;
                            if (regName.equals(regNameGDF)) match=true;
                            
                            // Also accepts region names with a numeric suffix from 1 to 12 added
                            // to the GDF name.
                            for (int i=1; i<=12; i++) {
                                if (regName.equals(regNameGDF+" "+Integer.toString(i))) match=true;
                            }
                            
                            //-- Another common naming scheme
                            if (_goferAnalysisLabel.equals("SlotPermeance")) {
                                // For a SlotPermeance analysis, also accepts the key followed by
                                // any number from 0 to 100.
                                for (int i=0; i<=100; i++) {
                                    if (regName.equals(keyNew+" "+Integer.toString(i))) match=true;
                                }
                            }
                            
                            if (match) {
                                // Throws NumberFormatException if idensity is not numeric. Each
                                // region gets exactly one entry, because later matches are
                                // blocked.
                                double idensity = Double.parseDouble(sd.getProperty("idensity"));
                                currentDensities.put(regName, idensity);
                                currentDensityFound = true;
                                if (_printDebug) {
                                    System.out.println("\t\tGet Current Density from Model Subdomains:: CD found for Region: "+regName+" = " + idensity + 
                                                   " currentDensityFound = " + currentDensityFound + "\n");
                                }
                            }

                        }

                    }
                }
                
            }               
            if (_printDebug) {System.out.println("");}
        }
        _data.setCurrentDensities(currentDensities);
        // This runs whatever the value of _printDebug, so the summary is always printed.
        printForDebug(currentDensities);        
    }
    
    private void printForDebug(HashMap<String, Double> currentDensities) {
        //-- Print the current densities found.
        if (!currentDensities.isEmpty()) {
            
            Iterator it = currentDensities.keySet().iterator();

            while (it.hasNext()) {
                // Retrieve the next key and value from the current density map and print them out
                String key = (String) it.next();

                double idensity = currentDensities.get(key);

                System.out.println("Get Current Density from Model Subdomains: Region = "+key+", Current Density = "+
                                      idensity);
            }
            System.out.println("");
        }
        
        System.out.println("Get Current Density from Model Subdomains: Analysis label = "+_goferAnalysisLabel);
        System.out.println("Get Current Density from Model Subdomains: No. of Slots = "+_nslots);
        System.out.println("Get Current Density from Model Subdomains: Has two-layer winding data = "+_data.hasTwoLayerWindingData());
        System.out.println("Get Current Density from Model Subdomains: Coilside renaming method = "+_data.getRenameCoilSideMethod());
        System.out.println("Get Current Density from Model Subdomains: CoilsideAB tags have gaps = "+_data.getCoilSideABTagsHaveGaps());
        System.out.println("Get Current Density from Model Subdomains: Slot bodynames have changed = "+_data.getSlotNameChanged());
        System.out.println("Get Current Density from Model Subdomains: Coil bodynames have changed = "+_data.getCoilNameChanged());
        System.out.println("Get Current Density from Model Subdomains: CS bodynames have changed = "+_data.getCSnameChanged()+"\n");
        
    }    
    
    
}
