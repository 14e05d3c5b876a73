/*
 * Turns the CAD bodies of one body group, thermal or EMAG, into geometry parts in the CAD model,
 * then gathers the resulting solid model parts from the simulation and hands them back to the
 * GDFData. The constructor reads the dimension, slot and skew flags once, and convert uses them to
 * choose between explicit distance-biased tessellation parameters and a named tessellation level.
 * Each call to convert fills only the list for its own label. The optional EMAG renaming reads
 * both lists from the data, so it can only find matches once a "Thermal" conversion has already
 * stored thermal parts.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyGroup;
import star.cadmodeler.CadModel;
import star.cadmodeler.CreateNewBodyGroupFeature;
import star.cadmodeler.SolidModelPart;
import star.common.CompositePart;
import star.common.GeometryPart;
import star.common.Simulation;
import star.meshing.TessellationParameters;
import star.speed.parser.GDFData;

public class SpeedBodiesToParts
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    /**
     * Defaults are mode 0 and one section; the constructor overrides them only when the skew
     * record supplies a "mode" or "sections" value.
     */
    private int _skewmodeRotor = 0;
    private int _skewmodeStator = 0;
    private int _skewsectionsRotor = 1;
    private int _skewsectionsStator = 1;
    /**
     * Stored as absolute values in the constructor; within this class they are only written to the
     * log in convert.
     */
    private double _skewfactorRotor;
    private double _skewfactorStator;
    private double _skewlengthRotor;
    private double _skewlengthStator;
    private boolean _is2DSim;
    private boolean _golfTeeSlot;
    private boolean _isSkewedMotor;
    /**
     * When true, convert("EMAG") ends by renaming EMAG parts whose names contain the name of a
     * collected thermal part.
     */
    private boolean _renameDuplicateNamedParts = false;
    
    private boolean _printForDebug = false;
    /**
     * Enables one trace line per part visited while convert walks the part tree.
     */
    private boolean _printForDebugCollect = false;
    /**
     * Enables a trace of the name split that renameDuplicateNamedParts computes for each matching
     * pair.
     */
    private boolean _printForDebugRename = false;

    /**
     * Copies the flags from data, so later changes to data do not affect this converter; a skew
     * value that is not integer text makes Integer.parseInt throw NumberFormatException here.
     */
    public SpeedBodiesToParts(Simulation sim, CadModel cadModel, GDFData data)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        
        _is2DSim = data.get2DSim();
        _golfTeeSlot = data.getGolfTeeSlot();
        _isSkewedMotor = data.getSkewMotor();
        
        // A null value keeps the default; for example, stator "sections" set to "3" gives
        // _skewsectionsStator = 3, which later forces the non-distance-biased path in convert.
        if (_data.getSkew().getSkewRotor().getValue("mode") != null) _skewmodeRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("mode"));
        if (_data.getSkew().getSkewStator().getValue("mode") != null) _skewmodeStator = Integer.parseInt(_data.getSkew().getSkewStator().getValue("mode"));
        if (_data.getSkew().getSkewRotor().getValue("sections") != null) _skewsectionsRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("sections"));
        if (_data.getSkew().getSkewStator().getValue("sections") != null) _skewsectionsStator = Integer.parseInt(_data.getSkew().getSkewStator().getValue("sections"));
        
        _skewfactorRotor = Math.abs(_data.getSkewFactorRotor());
        _skewfactorStator = Math.abs(_data.getSkewFactorStator());
        _skewlengthRotor = Math.abs(_data.getSkewLengthRotor());
        _skewlengthStator = Math.abs(_data.getSkewLengthStator());
    }

    /**
     * The label must be "Thermal" or "EMAG"; any other label leaves the body list empty and the
     * body group null, and no parts are collected or stored afterwards.
     */
    public void convert(String label)
    {
        // Maps 0 to "NoEdges", 1 to "SharpEdges" and 2 to "AllEdges", with any other value falling
        // back to "SharpEdges"; with the value 1, createParts receives "SharpEdges".
        int edgeOption = 1;
        String edgeString = new String();
        
        if (edgeOption == 0)
        {
            edgeString = "NoEdges";
        }
        else if (edgeOption == 1)
        {
            edgeString = "SharpEdges";
        }
        else if (edgeOption == 2)
        {
            edgeString = "AllEdges";
        }
        else
        {
            edgeString = "SharpEdges";
        }
        
        // Starts true and is switched off by the skew checks below; the later checks override the
        // earlier ones.
        boolean distanceBiased = true;
        
        if (_isSkewedMotor)
        {
            // For a skewed motor, stator modes 2, 3 and 4 disable distance bias, mode 1 disables
            // it only for a golf-tee slot, and any other mode keeps it.
            if (_skewmodeStator == 1)
            {
                if (_golfTeeSlot)
                {
                    distanceBiased = false;
                }
                else
                {
                    distanceBiased = true;
                }
            }
            else if (_skewmodeStator == 2)
            {
                distanceBiased = false;
            }
            else if (_skewmodeStator == 3)
            {
                distanceBiased = false;
            }
            else if (_skewmodeStator == 4)
            {
                distanceBiased = false;
            }
            else
            {
                distanceBiased = true;
            }
            
            // This runs after the mode test, so a multi-section stator overrides it. For example,
            // mode 1 with no golf tee and 1 section stays true, but the same input with 2 sections
            // becomes false.
            if (_skewsectionsStator > 1)
            {
                distanceBiased = false;
            }
        }
        
        // Checked last, so a 2D simulation always takes the named-level path, whatever the skew
        // settings are.
        if (_is2DSim)
        {
            distanceBiased = false;
        }
            
        Vector<Body> bodiesToConvert = new Vector<Body>();
        CreateNewBodyGroupFeature createNewBodyGroupFeature = null;
        BodyGroup bodyGroup = null;
        
        // The group name used here, "Thermal Model" or "EMAG Parts", is also the name of the
        // top-level composite that the collection step below looks for. The feature is cast to
        // CreateNewBodyGroupFeature, so a feature of another type throws ClassCastException.
        if (label.equals("Thermal"))
        {
            bodiesToConvert.addAll(_data.getFinalBodiesHashMap().get("Thermal Model"));
            createNewBodyGroupFeature = (CreateNewBodyGroupFeature) _cadModel.getFeature("Body Group Thermal Model");
            bodyGroup = createNewBodyGroupFeature.getBodyGroup();
            
        }
        else if (label.equals("EMAG"))
        {
            bodiesToConvert.addAll(_data.getFinalBodiesHashMap().get("EMAG Parts"));
            createNewBodyGroupFeature = (CreateNewBodyGroupFeature) _cadModel.getFeature("Body Group EMAG Parts");
            bodyGroup = createNewBodyGroupFeature.getBodyGroup();
        }
        
        System.out.println("Bodies to Parts: No. of Bodies to convert to Parts = " + bodiesToConvert.size());
        System.out.println("Bodies to Parts: Is this a 2D simulation = " + _is2DSim);
        System.out.println("Bodies to Parts: Is slot golfTee = " + _golfTeeSlot);
        System.out.println("Bodies to Parts: Is motor skewed = " + _isSkewedMotor);
        System.out.println("Bodies to Parts: Skew mode for Rotor = " + _skewmodeRotor);
        System.out.println("Bodies to Parts: Skew mode for Stator = " + _skewmodeStator);
        System.out.println("Bodies to Parts: Skew sections for Rotor = " + _skewsectionsRotor);
        System.out.println("Bodies to Parts: Skew sections for Stator = " + _skewsectionsStator);
        System.out.println("Bodies to Parts: Skew factor for Rotor = " + _skewfactorRotor);
        System.out.println("Bodies to Parts: Skew factor for Stator = " + _skewfactorStator);
        System.out.println("Bodies to Parts: Skew length for Rotor = " + _skewlengthRotor);
        System.out.println("Bodies to Parts: Skew length for Stator = " + _skewlengthStator);
        System.out.println("Bodies to Parts: Edge option = " + edgeString);
        System.out.println("Bodies to Parts: Distance-Biased tessellation = " + distanceBiased);
        
        // Explicit parameters use a chord and plane tolerance of 0.003 and an angle of 36 for both
        // curves and surfaces.
        if (distanceBiased)
        {          
            TessellationParameters tparms = new TessellationParameters();
            tparms.setCurveChordTolerance(0.003);
            tparms.setCurveChordAngle(36.0);
            tparms.setSurfacePlaneTolerance(0.003);
            tparms.setSurfacePlaneAngle(36.0);
            
            int tessId = 5;
            double tptol = 0.00001;
            boolean userTesselationParameters = true;
        
            // userTesselationParameters is fixed to true, so the call with the parameter object
            // runs and tessId 5 is not used. Both calls pass the single target body group and the
            // proximity tolerance tptol, and their remaining literal arguments match.
            if (userTesselationParameters)
                _cadModel.createParts(bodiesToConvert, new NeoObjectVector(new Object[] {bodyGroup}), 1, edgeString, 30, tparms, true, tptol, false);
            else
                _cadModel.createParts(bodiesToConvert, new NeoObjectVector(new Object[] {bodyGroup}), 1, edgeString, 30, tessId, true, tptol, false);
            
            System.out.println("Bodies to Parts: Proximity tolerance = " + tptol);
        } 
        else 
        {
            // Uses level 2 ("Medium") for 3D and level 4 ("Very Fine") for 2D; the name only
            // labels the log line, and an id outside 0..4 would leave it empty.
            int tessId = 2;
            
            if (_is2DSim)
            {
                tessId = 4;
            }
            
            String tessIdString = "";
                    
            if (tessId == 0)
            {
                tessIdString = "Very Coarse";
            }
            else if (tessId == 1)
            {
                tessIdString = "Coarse";
            }
            else if (tessId == 2)
            {
                tessIdString = "Medium";
            }
            else if (tessId == 3)
            {
                tessIdString = "Fine";
            }
            else if (tessId == 4)
            {
                tessIdString = "Very Fine";
            }
            
            // Same target group, edge mode and proximity value 0.00001 as the distance-biased
            // call, but with a level id in place of the explicit parameters.
            _cadModel.createParts(bodiesToConvert, new NeoObjectVector(new Object[] {bodyGroup}), 1, edgeString, 30, tessId, true, 0.00001, false);
            System.out.println("Bodies to Parts: Tessellation level used = " + tessIdString);
        }
        
        Vector<GeometryPart> geometryParts = new Vector<GeometryPart>();
        
        // Only top-level composites whose presentation name equals the group name are entered, and
        // each matching composite appends its parts. Solid model parts are added depth first in
        // child order at one to four levels down; composites at the fourth level are not opened,
        // so solids nested deeper are not collected.
        if (label.equals("EMAG"))
        {
            // Collect solid model parts up to four levels below the "EMAG Parts" composite
            for (GeometryPart geometryPart1 : _sim.getGeometryPartManager().getObjects())
            {
                
                if ((Object) geometryPart1 instanceof CompositePart)
                {
                    if (geometryPart1.getPresentationName().equals("EMAG Parts"))
                    {
                        if (geometryPart1 instanceof SolidModelPart)
                        {
                            if (_printForDebugCollect)  System.out.println("\tEMAG-A: geometryPart1 is SolidModelPart, name = " + geometryPart1.getPresentationName() + "\n");
                            
                            geometryParts.add(geometryPart1);   
                        }
                        else if ((Object) geometryPart1 instanceof CompositePart)
                        {
                            if (_printForDebugCollect)  System.out.println("\tEMAG-B: geometryPart1Name is CompositePart, name = " + geometryPart1.getPresentationName() + "\n");
                            
                            CompositePart compositePart1 = (CompositePart) (Object) geometryPart1;
                            
                            for (GeometryPart geometryPart2 : compositePart1.getChildParts().getObjects())
                            {
                                if (geometryPart2 instanceof SolidModelPart)
                                {
                                    if (_printForDebugCollect)  System.out.println("\t\tEMAG-C: geometryPart2 is SolidModelPart, name = " + geometryPart2.getPresentationName() + "\n");
                                    
                                    geometryParts.add(geometryPart2);
                                }
                                else if ((Object) geometryPart2 instanceof CompositePart)
                                {    
                                    if (_printForDebugCollect)  System.out.println("\t\tEMAG-D: geometryPart2Name is CompositePart, name = " + geometryPart2.getPresentationName() + "\n");
                                     
                                    CompositePart compositePart2 = (CompositePart) (Object) geometryPart2;
                                    
                                    for (GeometryPart geometryPart3 : compositePart2.getChildParts().getObjects())
                                    {
                                        if (geometryPart3 instanceof SolidModelPart)
                                        {
                                            if (_printForDebugCollect)  System.out.println("\t\t\tEMAG-E: geometryPart3 is SolidModelPart, name = " + geometryPart3.getPresentationName() + "\n");
                                            
                                            geometryParts.add(geometryPart3);
                                        }
                                        else if ((Object) geometryPart3 instanceof CompositePart)
                                        {    
                                            if (_printForDebugCollect)  System.out.println("\t\t\tEMAG-F: geometryPart3Name is CompositePart, name = " + geometryPart3.getPresentationName() + "\n");
                                            
                                            CompositePart compositePart3 = (CompositePart) (Object) geometryPart3;
                                            
                                            for (GeometryPart geometryPart4 : compositePart3.getChildParts().getObjects())
                                            {
                                                if (geometryPart4 instanceof SolidModelPart)
                                                {
                                                    if (_printForDebugCollect)  System.out.println("\t\t\t\tEMAG-G: geometryPart4 is SolidModelPart, name = " + geometryPart4.getPresentationName() + "\n");
                                                    
                                                    geometryParts.add(geometryPart4);
                                                }         
                                            }
                                        }                         
                                    }  
                                }  
                            } 
                        }
                    }
                }               
            }
            
            // Handing this list to data is how the EMAG parts reach renameDuplicateNamedParts,
            // which reads them back through getEmagGeometryParts.
            _data.addEmagGeometryParts(geometryParts);
            
        } 
        else if (label.equals("Thermal"))
        {
            // Collect solid model parts up to four levels below the "Thermal Model" composite
            for (GeometryPart geometryPart1 : _sim.getGeometryPartManager().getObjects())
            {
                // Same walk as the EMAG branch, keyed on the "Thermal Model" composite.
                if ((Object) geometryPart1 instanceof CompositePart)
                {      
                    if (geometryPart1.getPresentationName().equals("Thermal Model"))
                    {          
                        if (geometryPart1 instanceof SolidModelPart)
                        {
                            if (_printForDebugCollect)  System.out.println("\tThermal-A: geometryPart1 is SolidModelPart, name = " + geometryPart1.getPresentationName() + "\n");
                            
                            geometryParts.add(geometryPart1);   
                        }
                        else if ((Object) geometryPart1 instanceof CompositePart)
                        {
                            if (_printForDebugCollect)  System.out.println("\tThermal-B: geometryPart1Name is CompositePart, name = " + geometryPart1.getPresentationName() + "\n");
                            
                            CompositePart compositePart1 = (CompositePart) (Object) geometryPart1;
                            
                            for (GeometryPart geometryPart2 : compositePart1.getChildParts().getObjects())
                            {
                                if (geometryPart2 instanceof SolidModelPart)
                                {
                                    if (_printForDebugCollect)  System.out.println("\t\tThermal-C: geometryPart2 is SolidModelPart, name = " + geometryPart2.getPresentationName() + "\n");
                                    
                                    geometryParts.add(geometryPart2);
                                }
                                else if ((Object) geometryPart2 instanceof CompositePart)
                                {    
                                    if (_printForDebugCollect)  System.out.println("\t\tThermal-D: geometryPart2Name is CompositePart, name = " + geometryPart2.getPresentationName() + "\n");
                                     
                                    CompositePart compositePart2 = (CompositePart) (Object) geometryPart2;
                                    
                                    for (GeometryPart geometryPart3 : compositePart2.getChildParts().getObjects())
                                    {
                                        if (geometryPart3 instanceof SolidModelPart)
                                        {
                                            if (_printForDebugCollect)  System.out.println("\t\t\tThermal-E: geometryPart3 is SolidModelPart, name = " + geometryPart3.getPresentationName() + "\n");
                                            
                                            geometryParts.add(geometryPart3);
                                        }
                                        else if ((Object) geometryPart3 instanceof CompositePart)
                                        {    
                                            if (_printForDebugCollect)  System.out.println("\t\t\tThermal-F: geometryPart3Name is CompositePart, name = " + geometryPart3.getPresentationName() + "\n");
                                            
                                            CompositePart compositePart3 = (CompositePart) (Object) geometryPart3;
                                            
                                            for (GeometryPart geometryPart4 : compositePart3.getChildParts().getObjects())
                                            {
                                                if (geometryPart4 instanceof SolidModelPart)
                                                {
                                                    if (_printForDebugCollect)  System.out.println("\t\t\t\tThermal-G: geometryPart4 is SolidModelPart, name = " + geometryPart4.getPresentationName() + "\n");
                                                    
                                                    geometryParts.add(geometryPart4);
                                                }         
                                            }
                                        } 
                                    }  
                                }  
                            } 
                        }
                    }
                }               
            }
            
            // The thermal list stored here is what the EMAG renaming compares against.
            _data.addThermalGeometryParts(geometryParts);
        }
        
        System.out.println("Bodies to Parts: No. of " + label + " Parts created = " +  geometryParts.size() + "\n");
        
        // A raw Iterator, so each element is cast back to GeometryPart before its name is logged.
        Iterator it = geometryParts.iterator();
        
        while(it.hasNext())
        {
            GeometryPart gp = (GeometryPart) it.next();   
            System.out.println("Bodies to Parts: Collected Part Name = " + gp.getPresentationName());
        }
        
        System.out.println("");
        
        // Renaming runs only for the EMAG label with the flag set; it needs a thermal list already
        // stored in data to find any match.
        if (_renameDuplicateNamedParts && label.equals("EMAG")) renameDuplicateNamedParts();
    }
    
    /**
     * For each EMAG part, tests every thermal part, and a thermal name counts as a match when it
     * is a substring of the EMAG name. Each match builds a new name from the EMAG name read before
     * the inner loop, removes a trailing " 2" in the cases below, appends " (Emag)" and applies
     * the result at once.
     */
    private void renameDuplicateNamedParts()
    {
        Iterator ite = _data.getEmagGeometryParts().iterator();
          
        while(ite.hasNext())
        {
            GeometryPart gpe = (GeometryPart)ite.next();        
            String gpNameEmag = gpe.getPresentationName();    
            String gpNameEmagNew = gpNameEmag;

            Iterator itt = _data.getThermalGeometryParts().iterator();

            while(itt.hasNext())
            {
                GeometryPart gpt = (GeometryPart)itt.next();
                String gpNameThermal = gpt.getPresentationName();
                
                if (gpNameEmag.contains(gpNameThermal))
                {
                    // Example: EMAG "Magnet 2" against thermal "Magnet" gives emagSuffix = "2".
                    // With no space left in emagSuffix, indexOf returns -1, so lastWord stays empty.
                    String emagSuffix = gpNameEmag.replace(gpNameThermal + " ", "");
                    // A worked case: EMAG "Rotor Magnet 1 2" against thermal "Rotor Magnet" gives
                    // emagSuffix "1 2", so is = 1 and lastWord = "2".
                    int is = emagSuffix.indexOf(" ");
                    String lastWord = new String();
                    
                    // lastWord is everything after the first space, not only the last word, so "1
                    // 2 3" gives "2 3" and fails the equality test below. A space at index 0 is
                    // also skipped.
                    if (is > 0)
                    {          
                        lastWord = emagSuffix.substring(is + 1);
                    }

                    if (_printForDebugRename) System.out.println("\tBodies to Parts: gpNameEmag, gpNameThermal, emagSuffix, is, lastWord = " + gpNameEmag + ", " + gpNameThermal + ", " + emagSuffix + ", " + is + ", " + lastWord);
                    
                    // Drops the final two characters, so "Rotor Magnet 1 2" becomes "Rotor Magnet
                    // 1" and finally "Rotor Magnet 1 (Emag)".
                    if (lastWord.equals("2"))
                    {
                        gpNameEmagNew = gpNameEmag.substring(0, gpNameEmag.length() - 2);           
                    }
                    else if (emagSuffix.equals("2"))
                    {
                        if (gpNameEmag.contains("Exterior"))
                        {
                            gpNameEmagNew = gpNameEmag.substring(0, gpNameEmag.length() - 2);
                        }
                        
                        // For example, "Magnet 2" with the map entry "Magnet" -> 1 becomes
                        // "Magnet", while a count of 3 keeps "Magnet 2". Every key contained in
                        // the name is checked, and any key with a count of 1 triggers the removal.
                        int partCount = 1;
                        
                        HashMap<String, Integer> partCountHashMap =  _data.getPartCount();
                        
                        Iterator itpc = partCountHashMap.keySet().iterator();
                        
                        while(itpc.hasNext())
                        {
                            String key = (String)itpc.next();
                            
                            if (gpNameEmag.contains(key))
                            {
                                partCount = partCountHashMap.get(key);
                                
                                if (partCount == 1)
                                {
                                    gpNameEmagNew = gpNameEmag.substring(0, gpNameEmag.length() - 2);
                                }
                            }
                        }
                    }  

                    // Every match appends the tag, even if nothing was removed; an EMAG name equal
                    // to the thermal name, such as "Stator", leaves emagSuffix as "Stator" and
                    // becomes "Stator (Emag)".
                    gpNameEmagNew = gpNameEmagNew + " (Emag)";

                    gpe.setPresentationName(gpNameEmagNew);     
                    
                    System.out.println("Bodies to Parts: " + gpNameEmag + " renamed to: " + gpNameEmagNew);
                }
            } 
        }
        
        System.out.println("");
    }    
}
