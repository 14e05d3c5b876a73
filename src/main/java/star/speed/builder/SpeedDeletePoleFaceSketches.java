/*
 * Deletes every sketch feature whose name contains "RotorFieldCoilPoleFace" from a CAD model, with
 * one delete call per sketch. Each deleted name is logged, and a blank line follows the list when
 * at least one sketch was removed.
 */
package star.speed.builder;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.Feature;
import star.cadmodeler.Sketch;

public class SpeedDeletePoleFaceSketches
{
    private CadModel _cadModel = null;

    public SpeedDeletePoleFaceSketches(CadModel cadModel)
    {
        _cadModel = cadModel;
    }

    public void delete()
    {
        int featureCount = 0;

        for (Feature feature : _cadModel.getFeatureManager().getObjects())
        {
            if (feature instanceof Sketch)
            {
                Sketch sketch = (Sketch) feature;

                String sketchName = sketch.getPresentationName();
                // The match is case-sensitive, so "rotorfieldcoilpoleface" would be kept.
                if (sketchName.contains("RotorFieldCoilPoleFace") == true)
                {
                    System.out.println("Delete Pole Face Sketches: deleting rotor pole facesketch: " + sketchName);
                    _cadModel.getFeatureManager().delete(new NeoObjectVector(new Object[] { sketch }));
                    // Counted only to decide whether the trailing blank line is printed.
                    featureCount += 1;
                }
            }
        }
        if (featureCount > 0)
        {
            System.out.println("");
        }
    }
}
