/*
 * For every body in the CAD model, reads the body's maximum z from the model bounds and renames
 * each planar face whose center of gravity lies within 1e-4 of that height to "Top". It then
 * prints the total number of faces renamed across all bodies.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;

public class SpeedMarkTopFacesForGoSAR
{
     private CadModel _cadModel = null;
     private boolean _printDebug = false;
     
//------------------------------------------------------------------------------
     
     //! Find the top faces for GoSAR
     public SpeedMarkTopFacesForGoSAR(final CadModel cadModel)
     {
         //! get the cadmodel
         _cadModel = cadModel; 
     }

//------------------------------------------------------------------------------     
     
     public void search()
     {
         /*
         1. Compute max in z-direction
         2. Check Z = zplus
         3. Name those faces as "Top"
         */

         //! variable declarations
         double zplus;
         double cgz;
         double area;
         double perimeter;
         String bodyName;
         int i,icount;
         Face f;
         DoubleVector COG;
         Vector<TopologicalEntity> ev;
         
         //! variable initialization/assignments
         final double tolZ = 1.0e-04;         
         icount = 0;
                      
         // Each body is treated on its own, with its own top height.
         for (final Iterator<Body> bodies =
              _cadModel.getBodyManager().getObjects().iterator(); bodies.hasNext();)
         {
             final Body b = bodies.next();
             // Placeholder value, always replaced below because the list always holds the current
             // body.
             zplus = -1000000.0;
                      
             bodyName = b.getPresentationName();
                
             //! use bounds to get zplus
             ev = new Vector<>();
             ((Vector) ev).add(b);
             if (!(ev.isEmpty()))
             {
                 // Position 5 of the selected bounds list is read as the body's maximum z.
                 zplus = (double) ((Double) _cadModel.getSelectedBounds(ev).get(5));

                 if (_printDebug) {System.out.println("\tMark Top Faces: Z+ = " + zplus + " m");}
             }

             //! Check planar faces whose center of gravity equals zplus

             i = 0;

                for (final Iterator<Face> faces = b.getFaceManager().getFaces().iterator();
                     faces.hasNext();)
                {
                    f = faces.next();
                    i += 1;
                    // Only planar faces are tested, using the z of their center of gravity.
                    if (f.isPlanar())
                    {
                        COG = f.getStatistics().getDoubleVector("CenterOfGravity");
                        cgz = (double) ((Double) COG.elementAt(2));

                        // Strict bounds: with zplus = 0.1, only cgz strictly between 0.0999 and
                        // 0.1001 matches.
                        if (cgz > zplus - tolZ && cgz < zplus + tolZ)
                        {
                            // The count covers all bodies, not one body.
                            icount += 1; 
                            
                            f.setNameAttribute("Top");

                            // Area and periphery are read only for the debug printout.
                            area = f.getStatistics().getDouble("Amount");
                            perimeter = f.getStatistics().getDouble("Periphery");

                            if (_printDebug) {System.out.println("\tMark Top Faces: " + bodyName + ", area = " + area + " m, perimeter = " + perimeter + " m");}
                        }
                    }
                }
            }

         System.out.println("Mark Top Faces for GoSAR: No. of bottom faces found = " + icount + "\n");
     }
     
//------------------------------------------------------------------------------     
     
}
