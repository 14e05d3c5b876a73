/*
 * Finds the CAD bodies that belong to commutator subdomains, meaning those with group 8 and any
 * material other than 4, by matching each body's presentation name against the subdomain name. It
 * then stores the radius and axial range of their joint bounds in GDFData. GDF data below version
 * 2.0 is read from the basic subdomains, one per name, and later versions from the model
 * subdomains, a vector per name; both branches use the same matching rule. When no body matches,
 * zeros are stored.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.TopologicalEntity;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class
SpeedScanCommutator
{
    private CadModel _cadModel = null;
    private GDFData _data;
    /**
     * Every matched body, kept only for the debug listing; a body is appended again each time
     * another qualifying subdomain or key matches it.
     */
    private Vector<Body> _commutatorBodies = new Vector<>();
    private boolean _printDebug = false;

    public
    SpeedScanCommutator (CadModel cadModel,
                         GDFData data)
    {
        _cadModel = cadModel;
        _data = data;
    }

    public void scan()
    {
        // Defaults written to GDFData when no commutator body is found.
        double rmax = 0.0;
        double zmin = 0.0;
        double zmax = 0.0;

        /********************************************************************/
        /* Compute Commutator variables                                     */
        /********************************************************************/

        if (_data.getGDFVersion() < 2.0)
        {

        // Pre-2.0 layout: each name maps to a single subdomain.
        HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
        Vector<TopologicalEntity> commutatorEntities = new Vector<>();

        for (Iterator it = basicSubdomains.keySet().iterator(); it.hasNext();)
        {
           String key = (String)it.next();
           // Strips one surrounding double quote from each end so the name can be searched for
           // inside body names.
           String keyNew = key.replaceAll("^\"|\"$", "");
           GDFSubdomain sd = basicSubdomains.get(key);
           // Subdomains missing group or material are skipped; non-integer text makes parseInt
           // throw NumberFormatException out of scan.
           if (sd.getProperty("group") != null && sd.getProperty("material") != null)
           {
              int group = Integer.parseInt(sd.getProperty("group"));
              int material = Integer.parseInt(sd.getProperty("material"));
              if (group == 8 && material != 4)
              {
                 for (Body b : _cadModel.getBodyManager().getObjects())
                 {
                    String bodyName = b.getPresentationName();
                    // Substring match, so a body is picked up by every key contained in its name,
                    // and duplicates can enter the entity list.
                    if (bodyName.contains(keyNew))
                    {
                       ((Vector) commutatorEntities).add(b);
                       _commutatorBodies.add(b);
                    }
                 }
              }
           }
        }

        if (!commutatorEntities.isEmpty())
        {
            // Index 1 of the bounds list, the entry the end-winding scans treat as xmax, is used
            // as the radius, with indices 4 and 5 as the z range; each call recomputes the bounds
            // of the same entities.
            rmax = (Double) _cadModel.getSelectedBounds(commutatorEntities).get(1);
            zmin = (Double) _cadModel.getSelectedBounds(commutatorEntities).get(4);
            zmax = (Double) _cadModel.getSelectedBounds(commutatorEntities).get(5);
        }
        } else { // gfd version 2.0 and later
        // Version 2.0 and later: each name maps to a vector of subdomains, and each qualifying
        // subdomain under a key adds the matching bodies again.
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

        Vector<TopologicalEntity> commutatorEntities = new Vector<>();

        for (Iterator mIt = modelSubdomains.keySet().iterator(); mIt.hasNext();)
        {
            String key = (String) mIt.next();
            String keyNew = key.replaceAll("^\"|\"$", "");
            Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
            Iterator vIt = v_sd.iterator();
            while (vIt.hasNext())
            {
                GDFSubdomain sd = (GDFSubdomain) vIt.next();
                if (sd.getProperty("group") != null && sd.getProperty("material") != null)
                {
                    int group = Integer.parseInt(sd.getProperty("group"));
                    int material = Integer.parseInt(sd.getProperty("material"));
                    if (group == 8 && material != 4)
                    {
                        for (Body b : _cadModel.getBodyManager().getObjects())
                        {
                            String bodyName = b.getPresentationName();
                            if (bodyName.contains(keyNew))
                            {
                                ((Vector) commutatorEntities).add(b);
                                _commutatorBodies.add(b);
                            }
                        }
                    }
                }
            }
        }

        if (!commutatorEntities.isEmpty())
        {
            rmax = (Double) _cadModel.getSelectedBounds(commutatorEntities).get(1);
            zmin = (Double) _cadModel.getSelectedBounds(commutatorEntities).get(4);
            zmax = (Double) _cadModel.getSelectedBounds(commutatorEntities).get(5);
        }
        }

        // Written on both branches, so any earlier commutator result is overwritten, with zeros if
        // nothing matched.
        _data.setRadiCommutator(rmax);
        _data.setZminCommutator(zmin);
        _data.setZmaxCommutator(zmax);

        // _printDebug is constant false as written, so the body list is not printed; the summary
        // below always prints.
        if (_printDebug)
        {
            printForDebugCommutatorBodies();
        }

        printForDebug();
    }

    private void
    printForDebugCommutatorBodies()
    {
        for (Iterator it = _commutatorBodies.iterator(); it.hasNext();)
        {
            Body b = (Body) it.next();
            String s = b.getPresentationName();

            System.out.println("\tScan Commutator: body = " + s);
        }
    }

    public void
    printForDebug ()
    {
        System.out.println("Scan Commutator: Radi = " + _data.getRadiCommutator());
        System.out.println("Scan Commutator: Zmin = " + _data.getZminCommutator());
        System.out.println("Scan Commutator: Zmax = " + _data.getZmaxCommutator() + "\n");
    }
}
