/*
 * Shortens the names of slot and coil bodies, chosen by the substrings "Slot", "CS", "S-Coil" or
 * "Coil", in a single pass over the CAD model's bodies. A name with two or more spaces keeps its
 * first two words. A name with exactly one space collapses to its first word when that word is
 * longer than a threshold for its type. A program id of 64 turns the renaming off.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;

public class SpeedCheckCoilSideBodyNames 
{  
    
    private CadModel _cadModel = null;
    /**
     * Compared only with 64; with that value no body is selected.
     */
    private int _programid = 0; 
    private boolean _printDebug = false;
    
    public SpeedCheckCoilSideBodyNames(CadModel cadModel, int programid)
    {
        _cadModel = cadModel;      
        _programid = programid;
    }
    
    public void check()
    {
        boolean found = false;
        // Reset for each body, so one body's selection does not carry over to the next.
        boolean doBody = false;
        
        for (Body b : this._cadModel.getBodyManager().getObjects()) 
        {
            doBody = false;            
            String bodyName = b.getPresentationName();
            
            // For program 64 both branches leave doBody false, so no body is renamed.
            if (_programid == 64)
            {
                if ( (bodyName.contains("Slot")) || (bodyName.contains("CS")) || (bodyName.contains("S-Coil")) )
                {
                    doBody = false;
                }                       
            }
            else if ((bodyName.contains("Slot")) || (bodyName.contains("CS")) || (bodyName.contains("S-Coil")) || (bodyName.contains("Coil")) )
            {
                doBody = true;
            }           
                   
            if (doBody)
            {
                int is = bodyName.indexOf(" ");                    
                // Names with no space, or with a leading space, are skipped.
                if (is > 0) 
                { 
                    String score = bodyName.substring(0, is);
                    String stag = bodyName.substring(is + 1);
                    
                    if (_printDebug)
                    {                                
                        System.out.println("\tCheck CoilSide Body Names: score = " + score + ", stag = " + stag + " for " + bodyName);
                    }

                    is = stag.indexOf(" ");
                    // Two or more spaces: the name keeps its first two words. For example, "Slot 4
                    // 1" and "Slot 4 1 x" both become "Slot 4".
                    if (is > 0) 
                    {                     
                        String stag1 = stag.substring(0, is);
                        String stag2 = stag.substring(is + 1);

                        if (_printDebug)
                        {                                
                            System.out.println("\tCheck CoilSide Body Names: stag1 = " + stag1 + ", stag2 = " + stag2 + " for " + bodyName);
                        }

                        String newBodyName = score + " "  + stag1;
                        b.setPresentationName(newBodyName);
                        System.out.println("Check CoilSide Body Names: Body name " + bodyName + " has been changed to: "  + newBodyName );                         
                        found = true;
                    }    
                    else
                    {
                        boolean doContinue = false;
                        int lscore = score.length();
                        
                        // One space only: the name collapses to its first word when that word is
                        // longer than the type's threshold, which is 5 for Coil and Slot, 3 for CS
                        // and 7 for S-Coil. Checks run in this order, so the first matching type
                        // decides; S-Coil names are left to their own threshold.
                        if ((bodyName.contains("Coil")) && (!bodyName.contains("CoilSide")) && (!bodyName.contains("S-Coil")) && (score.length() > 5)) 
                        {     
                           doContinue = true;
                        }
                        else if ( (bodyName.contains("Slot")) && (score.length() > 5) )
                        {
                            doContinue = true;
                        }
                        else if ( (bodyName.contains("CS")) && (score.length() > 3) )
                        {
                            doContinue = true;
                        }                        
                        else if ( (bodyName.contains("S-Coil")) && (score.length() > 7) )
                        {
                            doContinue = true;
                        }
                        
                        // For example, "S-Coil12 1" fails the Coil test (it contains "S-Coil") and
                        // passes the S-Coil one, because 8 > 7, so it becomes "S-Coil12".
                        // "CoilSide 4" matches no branch and is kept.
                        if ( doContinue )
                        {
                            String newBodyName = score;
                            b.setPresentationName(newBodyName);
                            System.out.println("Check CoilSide Body Names: Body name " + bodyName + " has been changed to: "  + b.getPresentationName() );                             
                            found = true;                            
                        }                        
                    }
                    
                }
            }
        }  
        
        // A trailing blank line is printed only if some body was renamed.
        if (found)
        {
            System.out.println(""); 
        }

    
    }
    

}
