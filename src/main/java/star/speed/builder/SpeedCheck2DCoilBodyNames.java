/*
 * Renames 2D coil bodies (names with "Coil" but not "CoilSide") in up to three passes over the CAD
 * model's body list, so that each coil ends with an "A" or "B" suffix. The first pass cuts a name
 * with two tags down to its first tag plus "A". Only if that pass renamed something does the
 * second pass give "B" to each remaining single tag that has no "A". When symmetry is zero and
 * both passes renamed bodies, a third pass swaps the suffixes of the last slot's "A" and "B"
 * bodies. The three _found flags carry results from pass to pass and decide whether a closing
 * blank line is printed.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedCheck2DCoilBodyNames 
{  
    
    /**
     * Holds the bodies that every pass scans; each rename is applied directly to these bodies.
     */
    private CadModel _cadModel = null;
    /**
     * Gives the tag of the last slot, which the second and third passes compare against.
     */
    private int _nslots;
    /**
     * Parsed from the data's model-symmetry string. A nonzero value turns on the "A" exception in
     * the second pass; zero allows the third-pass swap.
     */
    private int _symmetry;     
    /**
     * Set by the first, second and third passes in turn. They are never reset, so calling check()
     * again on the same instance starts with the earlier results.
     */
    private boolean _foundA = false;   
    private boolean _foundB = false;  
    private boolean _foundC = false; 
    /**
     * When true, each pass also prints the split parts of every coil name it looks at.
     */
    private boolean _printDebug = false;
    
    /**
     * Integer.parseInt throws NumberFormatException if the model-symmetry string is not a plain
     * integer, so construction fails for such data.
     */
    public SpeedCheck2DCoilBodyNames(CadModel cadModel, GDFData data)
    {
        _cadModel = cadModel;      
        _nslots = data.getNSlots();        
        _symmetry = Integer.parseInt(data.getModelSymmetry());
    }
    
    /**
     * Compares a name tag with a slot number as integers. parseInt accepts a leading sign, so
     * "+12" matches 12; "12A" or an empty tag returns false instead of throwing.
     */
    private static boolean isSlot(String tag, int slot)
    {
        try
        {
            return Integer.parseInt(tag) == slot;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
    
    /**
     * The passes must run in this order. The second pass relies on the first pass's "A" suffixes
     * to skip bodies it has already renamed. The third pass looks for the "A" and "B" tags that
     * the earlier passes leave behind.
     */
    public void check()
    {
        
        for (Body b : this._cadModel.getBodyManager().getObjects()) 
        {
            String bodyName = b.getPresentationName();

            // The "CoilSide" exclusion is needed because "CoilSide" itself contains "Coil".
            if ((bodyName.contains("Coil")) && (!bodyName.contains("CoilSide"))) 
            {     
                // Splits at the first space. The test is > 0 also skips a name that starts with a
                // space, whose first word would be empty.
                int is = bodyName.indexOf(" ");                    
                if (is > 0) 
                { 
                    String score = bodyName.substring(0, is);
                    String stag = bodyName.substring(is + 1);
                    
                    if (_printDebug)
                    {                                
                        System.out.println("\tCheck 2D Coil Body Names: score = " + score + ", stag = " + stag + " for " + bodyName + "\n");
                    }

                    is = stag.indexOf(" ");
                    // Only names with a second space are renamed, and everything after that space
                    // is dropped. For example, "Coil 3 2" becomes "Coil 3A", while "Coil 3" is
                    // left for the second pass.
                    if (is > 0) 
                    {                     
                        String stag1 = stag.substring(0, is);
                        String stag2 = stag.substring(is + 1);

                        if (_printDebug)
                        {                                
                            System.out.println("\tCheck 2D Coil Body Names: stag1 = " + stag1 + ", stag2 = " + stag2 + " for " + bodyName + "\n");
                        }

                        String newBodyName = score + " "  + stag1 + "A";
                        b.setPresentationName(newBodyName);
                        System.out.println("Check 2D Coil Body Names: Body name " + bodyName + " has been changed to: "  + newBodyName );                         
                        _foundA = true;
                    } 
                }
            }
        }  
        
        // Skipped when the first pass renamed nothing, so a model whose coil names all have a
        // single tag is left unchanged.
        if (_foundA)
        {
            // Names are read again here, so bodies renamed in the first pass appear with their new
            // "A" names and are skipped.
            for (Body b : this._cadModel.getBodyManager().getObjects()) 
            {
                String bodyName = b.getPresentationName();
                
                if ((bodyName.contains("Coil")) && (!bodyName.contains("CoilSide"))) 
                {
                    int is = bodyName.indexOf(" ");
                    // A name that contains "Coil" but has no space is left untouched.
                    if (is < 0)
                    {
                        continue;
                    }
                    String score = bodyName.substring(0, is);                
                    String stag = bodyName.substring(is + 1); 
                            
                    if (_printDebug)
                    {                                
                        System.out.println("\tCheck 2D Coil Body Names: score = " + score + ", stag = " + stag + " for " + bodyName + "\n");
                    }
                    
                    is = stag.indexOf(" ");                        
                    // Only single-tag names are handled; a tag that still contains a space is left
                    // as it is.
                    if (is < 0)
                    {
                        // Any "A" in the tag marks the body as done, not only a trailing one. An
                        // example is "3A" from the first pass.
                        if (!stag.contains("A"))
                        {
                            // For example, "Coil 3" becomes "Coil 3B".
                            String newBodyName = score + " " + stag + "B";   
                            
                            // A tag that is not a plain integer never matches _nslots. With
                            // nonzero symmetry, the slot equal to _nslots gets "A" instead of "B",
                            // e.g. with _nslots 12, "Coil 12" becomes "Coil 12A".
                            if (isSlot(stag, _nslots) && (_symmetry != 0))
                            {
                                newBodyName = score + " " + stag + "A";   
                            }                                                           
                            
                            b.setPresentationName(newBodyName);
                            System.out.println("Check 2D Coil Body Names: Body name " + bodyName + " has been changed to: "  + newBodyName );                             
                            _foundB = true;
                        }
                    }                   
                }
            }  
        }
        
        // With nonzero symmetry the last slot already received "A" in the second pass, so the swap
        // runs only for zero symmetry.
        if (_foundA && _foundB && (_symmetry == 0))
        {
            String nslotsString = "";
            String newBodyNameA = new String();
            String newBodyNameB = new String();
            Body bodyA = null;
            Body bodyB = null;
            
            for (Body b : this._cadModel.getBodyManager().getObjects()) 
            {
                String bodyName = b.getPresentationName();
                
                if ((bodyName.contains("Coil")) && (!bodyName.contains("CoilSide"))) 
                {
                    int is = bodyName.indexOf(" ");
                    if (is < 0)
                    {
                        continue;
                    }
                    String score = bodyName.substring(0, is);                
                    String stag = bodyName.substring(is + 1);
                    
                    if (_printDebug)
                    {                                
                        System.out.println("\tCheck 2D Coil Body Names: score = " + score + ", stag = " + stag + " for " + bodyName + "\n");
                    }
                      
                    nslotsString = Integer.toString(_nslots);
                    // With _nslots 12, the body tagged "12A" will become "12B" and the body tagged
                    // "12B" will become "12A". If several bodies match, the last one in the list
                    // is the one kept.
                    if (stag.equals(nslotsString + "A"))
                    {    
                        newBodyNameA = score + " " + nslotsString + "B";  
                        bodyA = b;
                        _foundC = true;
                    }
                    else if (stag.equals(nslotsString + "B"))
                    {
                        newBodyNameB = score + " " + nslotsString + "A"; 
                        bodyB = b;
                        _foundC = true;
                    }                    
                }
            }  
            
            // The swap goes through a ".tmp" name. bodyA first takes "Coil 12B.tmp", then bodyB
            // takes the freed "Coil 12A", then bodyA drops the suffix, so the two bodies never
            // share a name. If only one of the pair exists, it is still renamed to the other
            // suffix.
            if (bodyA != null) 
            {
                String bodyName = bodyA.getPresentationName();                
                bodyA.setPresentationName(newBodyNameA + ".tmp");
                System.out.println("Check 2D Coil Body Names: Body name " + bodyName + " has been changed to: "  + newBodyNameA + ".tmp" ); 
            }
            if (bodyB != null) 
            {
                String bodyName = bodyB.getPresentationName();                
                bodyB.setPresentationName(newBodyNameB);
                System.out.println("Check 2D Coil Body Names: Body name " + bodyName + " has been changed to: "  + newBodyNameB );                                 
            }    
            if (bodyA != null) 
            {
                String bodyName = bodyA.getPresentationName();                
                bodyA.setPresentationName(newBodyNameA);
                System.out.println("Check 2D Coil Body Names: Body name " + bodyName + " has been changed to: "  + newBodyNameA );                
            }            
        }
        
        // Ends the rename messages with a blank line, but only if some pass changed a name.
        if (_foundA || _foundB || _foundC)
        {
            System.out.println(""); 
        }
              
    }
    

}
