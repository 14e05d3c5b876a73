/*
 * Closes gaps in a sketch made of wire primitives by merging wire end points that lie within a
 * small distance of each other. closeSketch opens an edit session and collects the start and end
 * points of every wire. It then merges close points, rescans in a report-only mode and prints a
 * summary before ending the edit and rolling the feature tree forward. The collected point list
 * and the two id lists are shared state between these steps.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;

public class SpeedCloseWindingFaceSketch 
{
    /**
     * Gives the feature manager that opens and closes the sketch edit around the merge.
     */
    private CadModel _cadModel;
    private Sketch _sketch;
    /**
     * Holds the start and end points of each wire primitive in sketch order. closeSketch fills it
     * and nothing clears it, so a second call adds the points again.
     */
    private Vector<PointSketchPrimitive> pspWirePoints = new Vector<PointSketchPrimitive>();
    /**
     * Together with pspSlavePointID, holds the kept and absorbed id of each close or coincident
     * pair. Both lists are rebuilt on every mergePoints call, so the summary shows the counts from
     * the last call.
     */
    private Vector<Integer> pspMasterPointID = new Vector<Integer>();
    private Vector<Integer> pspSlavePointID = new Vector<Integer>();
    
    public SpeedCloseWindingFaceSketch(CadModel cadModel, Sketch sketch)
    {
        this._cadModel = cadModel;
        this._sketch = sketch;
           
    }   
    
    public Sketch closeSketch()
    {        

        // The edit session opened here stays open through both merge calls and is closed only at
        // the end.
        this._cadModel.getFeatureManager().startSketchEdit(_sketch);
        
        for(SketchPrimitive sp : _sketch.getSketchPrimitiveManager().getObjects())
        {        
            PointSketchPrimitive psp = null;
            // Only wire primitives contribute points, each adding its start point and then its end
            // point.
            if (sp instanceof WireSketchPrimitive)
            {
                WireSketchPrimitive wsp = (WireSketchPrimitive) sp;
                psp = wsp.getStartPoint();
                pspWirePoints.add(psp);

                psp = wsp.getEndPoint();
                pspWirePoints.add(psp);                                
            }           
        }
        
        System.out.println("Close Winding Sketch: Initial Scan for Sketch " + _sketch.getPresentationName());
        printForDebug();
        System.out.println("");
               
        System.out.println("Close Winding Sketch: Merging Sketch " + _sketch.getPresentationName());
        // This call moves and merges points that are close but not identical.
        mergePoints(_sketch, true);
        System.out.println("");
        
        System.out.println("Close Winding Sketch: Final Scan for Sketch " + _sketch.getPresentationName());
        printForDebug();
        System.out.println("");        
                
        System.out.println("Close Winding Sketch: Merge Check for Sketch " + _sketch.getPresentationName());        
        // Passing false moves nothing and only reports pairs. Points moved in the first call now
        // have distance 0 and show as coincident.
        mergePoints(_sketch, false); 
        System.out.println("");        
        
        printForDebug2();
        
        this._cadModel.getFeatureManager().stopSketchEdit(_sketch, false);    
        this._cadModel.getFeatureManager().rollForwardToEnd();  
        
        return _sketch;
    }

    /**
     * Compares every collected point with every other using only the x and y components, so the
     * work grows with the square of the point count.
     */
    private void mergePoints(Sketch sketch, boolean merge)
    {
       pspMasterPointID.clear();
       pspSlavePointID.clear();
       
       int id1, id2;
       double x1, y1;
       double x2, y2;
       double dist;

       double xdif;
       double ydif;
       // Distance threshold for merging, in the same units as the sketch coordinates.
       double tol = 1.0e-4;
        
        for (Iterator it1 = pspWirePoints.iterator(); it1.hasNext();)
        {        
             PointSketchPrimitive psp1 = (PointSketchPrimitive) it1.next();              
             id1 = psp1.getId();
             x1 = psp1.getPoint().getComponent(0);
             y1 = psp1.getPoint().getComponent(1);
    
            for (Iterator it2 = pspWirePoints.iterator(); it2.hasNext();)
            {        
                 PointSketchPrimitive psp2 = (PointSketchPrimitive) it2.next();   
                 id2 = psp2.getId();

                 x2 = psp2.getPoint().getComponent(0);
                 y2 = psp2.getPoint().getComponent(1);
                 
                xdif = Math.abs(x2 - x1);
                ydif = Math.abs(y2 - y1);                
                dist = Math.sqrt((xdif * xdif) + (ydif * ydif)) ;
                
               // An absorbed point is not used as a master again. Since every pair is visited in
               // both orders, each pair is recorded once, with the earlier point as master. For
               // example, with id 5 at (0,0) and id 7 at (0.00005,0), the distance 5e-5 is below
               // tol, so 7 is moved onto 5 and merged, and is later skipped as psp1.
               if ((!pspSlavePointID.contains(id1))) //ignore if point has been merged into another point already                    
               {          
                   // id1 != id2 skips a point compared with itself. dist > 0 leaves exact matches
                   // to the next branch, which only records them.
                   if ((dist < tol) && (dist > 0.0) && (id1 != id2))
                   {                      
                       System.out.println("   Point " + id2 + " is close to Point " + id1 + ", distance = " + dist);
                       
                       if (merge)
                       {
                            // psp2 is first moved onto psp1's coordinates and then merged into it.
                            psp2.setPoint(new DoubleVector(new double[]{x1, y1}));
                            sketch.mergePoints(psp2, psp1);                       
                       }                       
                       pspMasterPointID.add(id1); //get the master ID                           
                       pspSlavePointID.add(id2);                         
                   }                 
                   else if ((dist == 0.0) && (id1 != id2))
                   {                       
                       pspMasterPointID.add(id1); //get the master ID                           
                       pspSlavePointID.add(id2);   
                       System.out.println("   Point " + id2 + " is coincident to Point " + id1 + ", distance = " + dist);  //lists every coincident point               
                   }
               }
            }   
        }        
    }
    
    /**
     * Lists the id and x, y of each collected point. After the merge, moved points appear at their
     * new coordinates.
     */
    private void printForDebug()
    {                
         for (Iterator it = pspWirePoints.iterator(); it.hasNext();)
         {
             PointSketchPrimitive psp = (PointSketchPrimitive) it.next();
             double x = psp.getPoint().getComponent(0);
             double y = psp.getPoint().getComponent(1);
             System.out.println("   ID = " + psp.getId() + " x = " + x + " y = " + y);
         }
    }

    /**
     * Prints the point count and the sizes of the id lists from the latest mergePoints call.
     */
    private void printForDebug2()
    {        
        System.out.println("Close Winding Sketch: Summary " + _sketch.getPresentationName());        
        System.out.println("   sizePspWirePoints = " + pspWirePoints.size());
        System.out.println("   sizePspMasterPointID = " + pspMasterPointID.size());
        System.out.println("   sizePspSlavePointID = " + pspSlavePointID.size());
        System.out.println("");        
    }
}
