/*
 * Produces three geometry scenes from the parsed data, then prints the simulation's part hierarchy
 * to standard output. plot drives both steps in order. Each scene comes from a fresh
 * SpeedGeometrySceneCreator given the same simulation and data plus a title and an attribute
 * string. printForDebug then lists the parts, walking the top-level parts and descending at most
 * two levels into composite parts. Each deeper level is indented further.
 */
package star.speed.builder;

import star.common.CompositePart;
import star.common.GeometryPart;
import star.common.Simulation;
import star.common.SimulationPartManager;
import star.speed.parser.GDFData;

/*
  Creates standard plots and scene summarizes the CAD parts model
 */

public class SpeedPlotAndSummarizeParts
{
    /*************************************************************************
    ** Private Class Section: Data
    *************************************************************************/

    private Simulation _sim = null;

    /**
     * Kept only to hand to each scene creator; this class does not read it itself.
     */
    private GDFData _data = null;

    /*************************************************************************
    ** Public Class Section:Methods
    *************************************************************************/

    /*************************************************************************
    ** Purpose: Constructor.
    *************************************************************************/

    public SpeedPlotAndSummarizeParts(Simulation sim,
            GDFData data)
    {
        _sim = sim;

        _data = data;
    }

    /*************************************************************************
    ** Purpose: Make the requested geometry plots.
    *************************************************************************/

    public void plot()
    {
        // Scenes are created in this order, with one creator per call.
        makeGeometryPlot("EMAG Parts", "1");

        // The two "Thermal Model" scenes differ only by the attribute string passed through to the
        // scene creator.
        makeGeometryPlot("Thermal Model", "1");

        makeGeometryPlot("Thermal Model", "2");

        // The listing runs after all three scenes are made, so it shows the parts as they stand
        // once scene creation has finished.
        printForDebug();
    }

    /*************************************************************************
    ** Purpose: Create a geometry scene for the given label and id
    *************************************************************************/

    private void makeGeometryPlot(String title,
            String attribute)
    {
        // Each call builds its own creator from the stored simulation and data, so no creator
        // instance is shared between scenes.
        SpeedGeometrySceneCreator sgsc = new SpeedGeometrySceneCreator(_sim, _data);
        sgsc.createGeometryScene(title, attribute);
    }

    /*************************************************************************
    ** Purpose: Print the part names for a visual check
    *************************************************************************/

    private void printForDebug() {
        // Each top-level part is printed as either a composite or a plain geometry part; the
        // children of a composite are listed underneath with deeper indentation.
        for (GeometryPart geometryPart : ((SimulationPartManager) _sim.get(SimulationPartManager.class)).getObjects()) {
            if (geometryPart instanceof CompositePart){
                CompositePart compositePart =  (CompositePart) geometryPart;
                String compositePartName = compositePart.getPresentationName();
                System.out.println("Plot and Summarize Parts: Composite Part Name = " + compositePartName);
                for (GeometryPart geometryPart1 : compositePart.getChildParts().getObjects()) {
                    if (geometryPart1 instanceof CompositePart){
                        CompositePart compositePart1 =  (CompositePart) geometryPart1;
                        String compositePart1Name = compositePart1.getPresentationName();
                        System.out.println("Plot and Summarize Parts:    Composite Part Name = " + compositePart1Name);
                        for (GeometryPart geometryPart2 : compositePart1.getChildParts().getObjects()) {
                            // At this third level a composite's name is printed but its children
                            // are not visited, so parts nested any deeper never appear in the
                            // listing.
                            if (geometryPart2 instanceof CompositePart){
                                CompositePart compositePart2 =  (CompositePart) geometryPart2;
                                String compositePart2Name = compositePart2.getPresentationName();
                                System.out.println("Plot and Summarize Parts:       Composite Part Name = "  + compositePart2Name);
                            } else {
                                String geometryPart2Name = geometryPart2.getPresentationName();
                                System.out.println("Plot and Summarize Parts:       Geometry Part Name = " + geometryPart2Name);
                            }
                        }
                    } else {
                        String geometryPart1Name = geometryPart1.getPresentationName();
                        System.out.println("Plot and Summarize Parts:    Geometry Part Name = " + geometryPart1Name);
                    }
                }
            } else {
                String geometryPartName = geometryPart.getPresentationName();
                System.out.println("Plot and Summarize Parts: Geometry Part Name = " + geometryPartName);
            }
        }
        // A blank line separates the listing from later console output.
        System.out.println("");
    }
}
