/*
 * Gives 2D slot bodies (any name with "Slot") an "A" or "B" suffix in up to three passes over the
 * CAD model's body list. The first pass shortens a name with two tags to its first tag plus "A".
 * Only after such a rename does the second pass add "B" to each single tag without an "A", or "A"
 * to the last slot when symmetry is nonzero. When symmetry is zero and both earlier passes renamed
 * bodies, the third pass swaps the suffixes of the last slot's "A" and "B" bodies. Flags shared
 * between the passes record what changed.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

/**
 * Class checks slot body names when the slots are lumped together
 * and adjusts the names accordingly.
 */

public class SpeedCheck2DSlotBodyNames 
{  
    
    /**
     * Holds the bodies scanned by every pass; each rename is applied directly to them.
     */
    private CadModel _cadModel = null;
    /**
     * Gives the last slot number, which identifies the body that the second pass or the swap
     * treats specially.
     */
    private int _nslots;
    private int _symmetry;     
    /**
     * Set by the three passes in turn and never reset, so a second call to check() on this
     * instance keeps the earlier flags.
     */
    private boolean _foundA = false;   
    private boolean _foundB = false;  
    private boolean _foundC = false; 
    /**
     * When true, every pass prints how it split each slot name.
     */
    private boolean _printDebug = false;
    
    /**
     * The model-symmetry string must parse as an integer, or Integer.parseInt throws here.
     */
    public SpeedCheck2DSlotBodyNames(CadModel cadModel, GDFData data)
    {
        _cadModel = cadModel;      
        _nslots = data.getNSlots();        
        _symmetry = Integer.parseInt(data.getModelSymmetry());
    }
    
    /**
     * The passes depend on their order. The second pass skips names the first pass ended in "A",
     * and the swap needs the "A" and "B" tags produced before it.
     */
    public void check()
    {
        
        for (Body b : this._cadModel.getBodyManager().getObjects()) 
        {
            String bodyName = b.getPresentationName();

            // There is no exclusion list, so any name containing "Slot" anywhere is processed.
            if ((bodyName.contains("Slot"))) 
            {     
                // Splits at the first space. A name with no space, or one starting with a space,
                // is left alone.
                int is = bodyName.indexOf(" ");                    
                if (is > 0) 
                { 
                    String score = bodyName.substring(0, is);
                    String stag = bodyName.substring(is + 1);
                    
                    if (_printDebug)
                    {                                
                        System.out.println("\tCheck 2D Slot Body Names: score = " + score + ", stag = " + stag + " for " + bodyName + "\n");
                    }

                    is = stag.indexOf(" ");
                    // With a second space, the name keeps only its first two words and gains "A".
                    // For example, "Slot 5 1" becomes "Slot 5A".
                    if (is > 0) 
                    {                     
                        String stag1 = stag.substring(0, is);
                        String stag2 = stag.substring(is + 1);

                        if (_printDebug)
                        {                                
                            System.out.println("\tCheck 2D Slot Body Names: stag1 = " + stag1 + ", stag2 = " + stag2 + " for " + bodyName + "\n");
                        }

                        String newBodyName = score + " "  + stag1 + "A";
                        b.setPresentationName(newBodyName);
                        System.out.println("Check 2D Slot Body Names: Body name " + bodyName + " has been changed to: "  + newBodyName );                         
                        _foundA = true;
                    } 
                }
            }
        }  
        
        // Runs only after the first pass renamed at least one slot.
        if (_foundA)
        {
            // Names are fetched again, so the first pass's new "A" names are seen and skipped.
            for (Body b : this._cadModel.getBodyManager().getObjects()) 
            {
                String bodyName = b.getPresentationName();
                
                if ((bodyName.contains("Slot"))) 
                {
                    int is = bodyName.indexOf(" ");
                    // A "Slot" name without a space is skipped.
                    if (is < 0)
                    {
                        continue;
                    }
                    String score = bodyName.substring(0, is);                
                    String stag = bodyName.substring(is + 1); 
                            
                    if (_printDebug)
                    {                                
                        System.out.println("\tCheck 2D Slot Body Names: score = " + score + ", stag = " + stag + " for " + bodyName + "\n");
                    }
                    
                    is = stag.indexOf(" ");                        
                    // A tag that still contains a space is not changed in this pass.
                    if (is < 0)
                    {
                        // An "A" anywhere in the tag counts as already suffixed.
                        if (!stag.contains("A"))
                        {
                            String newBodyName = score + " " + stag + "B";   
                            
                            // A numeric tag equal to _nslots takes "A" when symmetry is
                            // nonzero.
                            if (stag.matches("\\d+") && (Integer.parseInt(stag) == _nslots) && (_symmetry != 0))
                            {
                                newBodyName = score + " " + stag + "A";   
                            }                                                           
                            
                            b.setPresentationName(newBodyName);
                            System.out.println("Check 2D Slot Body Names: Body name " + bodyName + " has been changed to: "  + newBodyName );                             
                            _foundB = true;
                        }
                    }                   
                }
            }  
        }
        
        // The swap applies only to zero symmetry, where the second pass left the last slot as "B".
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
                
                if ((bodyName.contains("Slot"))) 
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
                        System.out.println("\tCheck 2D Slot Body Names: score = " + score + ", stag = " + stag + " for " + bodyName + "\n");
                    }
                      
                    nslotsString = Integer.toString(_nslots);
                    // With _nslots 24, a body tagged "24A" will turn into "24B" and one tagged
                    // "24B" into "24A". When several bodies match, the last one seen wins.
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
            
            // bodyA is parked under a ".tmp" name first, so bodyB can take bodyA's old name before
            // bodyA takes its final one; the pair never holds the same name at once. A lone match
            // is still renamed.
            if (bodyA != null) 
            {
                String bodyName = bodyA.getPresentationName();                
                bodyA.setPresentationName(newBodyNameA + ".tmp");
                System.out.println("Check 2D Slot Body Names: Body name " + bodyName + " has been changed to: "  + newBodyNameA + ".tmp" ); 
            }
            if (bodyB != null) 
            {
                String bodyName = bodyB.getPresentationName();                
                bodyB.setPresentationName(newBodyNameB);
                System.out.println("Check 2D Slot Body Names: Body name " + bodyName + " has been changed to: "  + newBodyNameB );                                 
            }    
            if (bodyA != null) 
            {
                String bodyName = bodyA.getPresentationName();                
                bodyA.setPresentationName(newBodyNameA);
                System.out.println("Check 2D Slot Body Names: Body name " + bodyName + " has been changed to: "  + newBodyNameA );                
            }            
        }
        
        // A blank line follows the messages only if any pass renamed a body.
        if (_foundA || _foundB || _foundC)
        {
            System.out.println(""); 
        }
              
    }
    

}
