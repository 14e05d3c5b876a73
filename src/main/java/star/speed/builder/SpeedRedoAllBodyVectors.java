package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Sorts the working bodies into rotor and stator sets and joins them into one set to imprint. The
 * three vectors only grow, so each instance is meant for a single call to create.
 */
public class SpeedRedoAllBodyVectors {

    private CadModel           _cadModel = null;   // global CadModel to work with

    private GDFData            _data;              // Main data for script

    /**
     * Filled only by doBodiesToImprint as the rotor set followed by the stator set, so a body can
     * appear in it twice.
     */
    private Vector<Body>       _basicBodiesToImprint = new Vector<Body>(); // The basic bodies to be imprinted (i.e. as a vector)

    private Vector<Body>       _basicRotorBodies     = new Vector<Body>(); // Current set of basic rotor bodies
    private Vector<Body>       _basicStatorBodies    = new Vector<Body>(); // Current set of basic stator bodies

    /**
     * Compared against 64 to pick the coil-name rule over the group rule when sorting bodies.
     */
    private int                _programid;         // speed program ID

    private boolean            _printDebug = false; // print basic rotor and stator bodies and those to imprint

    public SpeedRedoAllBodyVectors(CadModel cadModel, GDFData data)
    {
        // Constructor
        _cadModel = cadModel;
        _data = data;

        // Set the speed program id to work with
        _programid = data.getProgramId();
    }

    /**
     * Order matters: the subdomain pass, then the winding pass, then the imprint set, because the
     * imprint set copies whatever the rotor and stator vectors hold at that moment. Calling create
     * twice on one instance adds every body again.
     */
    public void create(int mode, double gdfVersion)
    {
        // Execute everything for this class

        // Redo the basic bodies vector for the rotor, stator and all bodies to imprint

        // mode 1     --> final body set (representing only bodies in the Thermal Model)
        //                           OR
        // other mode --> original body set (representing all the bodies)
        Vector<Body> workingBodySet = getWorkingBodySet(mode);

        // Create basic rotor and stator bodies based on basic subdomains
        if (gdfVersion < 2.0)
        {
            // A gdfVersion below 2.0 reads the single subdomain per key from getBasicSubdomains;
            // 2.0 and above reads a vector of subdomains per key from getModelSubdomains.
            doBasicBodies(workingBodySet);
        }
        else
        {
            doBasicBodies2(workingBodySet);
        }

        // Create basic rotor and stator bodies based on windings
        doAllWindingBodies(workingBodySet);

        // Create all basic bodies to imprint based on rotor and stator bodies
        doBodiesToImprint();

        // Set _printDebug to true to list the three vectors after they are built.
        if (_printDebug)
        {
            printBasicRotorBodies();
            printBasicStatorBodies();
            printBodiesToImprint();
        }
    }


    // Return basic rotor and stator bodies and basic bodies to imprint
    public Vector<Body> getBasicRotorBodies()
    {
        // These getters hand out the live vectors, not copies, so changes by a caller show up
        // here.
        return _basicRotorBodies;
    }

    public Vector<Body> getBasicStatorBodies()
    {
        return _basicStatorBodies;
    }

    public Vector<Body> getBasicBodiesToImprint()
    {
        return _basicBodiesToImprint;
    }


    /**
     * Mode 1 returns the "Thermal Model" entry of the final bodies map as it stands, with no copy.
     * If that key is absent the result is null and the later iterator calls throw. Any other mode
     * copies every body in the CAD model.
     */
    private Vector<Body> getWorkingBodySet(int mode)
    {
        // Return the working body set as a vector

        Vector<Body> bodies = new Vector<Body>();

        if (mode == 1)
        {
            // The final body set of the Thermal Model
            HashMap<String, Vector<Body>> hashmap = _data.getFinalBodiesHashMap();
            bodies = hashmap.get("Thermal Model");
        } else
        {
            for (Body b : _cadModel.getBodyManager().getObjects())
            {
                bodies.add(b);
            }
        }

        return bodies;
    }


    /**
     * Pre-2.0 sort. Every body is tested against every basic subdomain, so the body-name checks
     * for coilside, stator and rotor repeat once per key. The contains checks keep each vector
     * free of duplicates, and a body can still end up in both vectors.
     */
    private void doBasicBodies(Vector<Body> workingBodies)
    {
        // Obtain the final basic rotor and stator bodies.

        // List of bodies to work with
        Iterator itBodies = workingBodies.iterator();

        // Loop over each body in the workingBodies to determine where it goes
        // create the basic rotor and stator bodies
        while (itBodies.hasNext())
        {
            // Get the body from the basic bodies iterator
            Body body = (Body) itBodies.next();

            // Get its presentation name so it can be compared
            String bodyName = body.getPresentationName();

            // Iterate through the basic subdomain map names (i.e. as keys) to determine
            // the basic rotor and stator bodies. Key would be, e.g., "\"Rotor Steel\"", "\"Stator Coils\"", etc.
            HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
            // HashMap key order is unspecified, so bodies matched by several subdomains can join
            // the vectors in any order.
            Iterator it = basicSubdomains.keySet().iterator();

            while (it.hasNext())
            {
                // Basic subdomain map key name for rotor or stator subdomains (i.e. the basic subdomains to look for)
                // Key would be, e.g., "\"Rotor Steel\"", "\"Stator Coils\"", etc.
                String key = (String) it.next();

                // Parsed subdomain key name with leading and trailing quotes removed
                String keyNew = key.replaceAll("^\"|\"$", "");

                // The subdomain itself
                GDFSubdomain sd = basicSubdomains.get(key);

                // Get the region name (i.e. for windings or magnets)
                String regname = "null";
                // Without a regname the placeholder text "null" is used, so a body whose name
                // contains "null" still matches.
                if (sd.getProperty("regname") != null)
                {
                    regname = sd.getProperty("regname");
                    regname = regname.replaceAll("^\"|\"$", "");
                }

                // If bodyName contains the word coilside/stator/rotor but not contained in the appropriate vector then add it in
                // append but only keep unique ones
                String bodyNameLowerCase = bodyName.toLowerCase();

                // These name checks run before the subdomain match and are case-insensitive. A
                // name with both "stator" and "rotor" goes into both vectors.
                if (bodyNameLowerCase.contains("coilside"))
                {
                    if (!_basicStatorBodies.contains(body))
                    {
                        _basicStatorBodies.add(body);
                    }
                }

                if (bodyNameLowerCase.contains("stator"))
                {
                    if (!_basicStatorBodies.contains(body))
                    {
                        _basicStatorBodies.add(body);
                    }
                }

                if (bodyNameLowerCase.contains("rotor"))
                {
                    if (!_basicRotorBodies.contains(body))
                    {
                        _basicRotorBodies.add(body);
                    }
                }

                // Either the name of the subdomain (ignoring any leading and trailing double quotes) is contained in
                // bodyName or the name of the region is contained in bodyName
                if (bodyName.contains(keyNew) || bodyName.contains(regname))
                {
                    // Get the subdomain property key for group and assign to either rotor or stator

                    if (_programid == 64)
                    {
                        // Use coil in geometry name: "s-coil" goes to the stator, other coils to the rotor
                        if (bodyNameLowerCase.contains("coil"))
                        {
                            // Program 64 only: a lowercase name containing "s-coil" goes to the
                            // stator, and any other "coil" name goes to the rotor, whatever its
                            // group.
                            if (bodyNameLowerCase.contains("s-coil"))
                            {
                                if (!_basicStatorBodies.contains(body))
                                {
                                    _basicStatorBodies.add(body);
                                }
                            } else
                            {
                                if (!_basicRotorBodies.contains(body))
                                {
                                    _basicRotorBodies.add(body);
                                }
                            }
                        } else
                        {
                            // The group property must be present and numeric, or Integer.parseInt
                            // throws and the whole sort stops.
                            int group = Integer.parseInt(sd.getProperty("group"));

                            // Groups 0, 5, 7, 8, 10, 11 and 12 are rotor; every other value is
                            // stator. This list must match the one in the non-64 branch and in
                            // doBasicBodies2.
                            if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
                            {
                                if (!_basicRotorBodies.contains(body))
                                {
                                    _basicRotorBodies.add(body);
                                }
                            } else
                            {
                                if (!_basicStatorBodies.contains(body))
                                {
                                    _basicStatorBodies.add(body);
                                }
                            }
                        }
                    } else
                    {
                        // Rotor: group = 0, 5, 7, 8, 10, 11, 12
                        // Stator: any other group

                        int group = Integer.parseInt(sd.getProperty("group"));

                        // Same rotor group list as the program 64 branch; keep the two in step.
                        if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
                        {
                            if (!_basicRotorBodies.contains(body))
                            {
                                _basicRotorBodies.add(body);
                            }
                        } else
                        {
                            if (!_basicStatorBodies.contains(body))
                            {
                                _basicStatorBodies.add(body);
                            }
                        }

                    }
                }  // end if

            } // end while it.hasNext() basic subdomain keys

        } // end while itBodies.hasNext() bodies
    }


    /**
     * Version 2.0 and above sort. Same rules as doBasicBodies, but each map key holds a vector of
     * subdomains, so a key can match a body through any of its subdomains' regname values.
     */
    private void doBasicBodies2(Vector<Body> workingBodies)
    {
        // Obtain the final basic rotor and stator bodies.

        // List of bodies to work with
        Iterator itBodies = workingBodies.iterator();

        // Loop over each body in the workingBodies to determine where it goes
        // create the basic rotor and stator bodies
        while (itBodies.hasNext())
        {
            // Get the body from the basic bodies iterator
            Body body = (Body) itBodies.next();

            // Get its presentation name so it can be compared
            String bodyName = body.getPresentationName();

            // Iterate through the model subdomain map names (i.e. as keys) to determine
            // the basic rotor and stator bodies. Key would be, e.g., "\"Rotor Steel\"", "\"Stator Coils\"", etc.
            HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

            Iterator mIt = modelSubdomains.keySet().iterator();

            while (mIt.hasNext())
            {
                // Subdomain map key name for rotor or stator subdomains
                // Key would be, e.g., "\"Rotor Steel\"", "\"Stator Coils\"", etc.
                String key = (String) mIt.next();

                // Parsed subdomain key name with leading and trailing quotes removed
                String keyNew = key.replaceAll("^\"|\"$", "");

                // The subdomains themselves (plural in this case) associated with this key
                Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);

                // A null vector for a key would throw here. An empty vector skips the key,
                // including the body-name checks for that key.
                Iterator vIt = v_sd.iterator();

                while (vIt.hasNext())
                {
                    // The subdomain this iteration
                    GDFSubdomain sd = (GDFSubdomain) vIt.next();

                    // Get the region name (i.e. for windings or magnets)
                    String regname = "null";
                    // The placeholder "null" lets a body whose name contains "null" match, as in
                    // doBasicBodies.
                    if (sd.getProperty("regname") != null)
                    {
                        regname = sd.getProperty("regname");
                        regname = regname.replaceAll("^\"|\"$", "");
                    }

                    // If bodyName contains the word coilside/stator/rotor but not contained in the appropriate vector then add it in
                    // append but only keep unique ones
                    String bodyNameLowerCase = bodyName.toLowerCase();

                    if (bodyNameLowerCase.contains("coilside"))
                    {
                        if (!_basicStatorBodies.contains(body))
                        {
                            _basicStatorBodies.add(body);
                        }
                    }

                    if (bodyNameLowerCase.contains("stator"))
                    {
                        if (!_basicStatorBodies.contains(body))
                        {
                            _basicStatorBodies.add(body);
                        }
                    }

                    if (bodyNameLowerCase.contains("rotor"))
                    {
                        if (!_basicRotorBodies.contains(body))
                        {
                            _basicRotorBodies.add(body);
                        }
                    }

                    // Either the name of the subdomain (ignoring any leading and trailing double quotes) is contained in
                    // bodyName or the name of the region is contained in bodyName
                    if (bodyName.contains(keyNew) || bodyName.contains(regname))
                    {
                        // Get the subdomain property key for group and assign to either rotor or stator

                        if (_programid == 64)
                        {
                            // Use coil in geometry name: "s-coil" goes to the stator, other coils to the rotor
                            if (bodyNameLowerCase.contains("coil"))
                            {
                                // Program 64 only: "s-coil" goes to the stator, and any other coil
                                // name goes to the rotor.
                                if (bodyNameLowerCase.contains("s-coil"))
                                {
                                    if (!_basicStatorBodies.contains(body))
                                    {
                                        _basicStatorBodies.add(body);
                                    }
                                } else
                                {
                                    if (!_basicRotorBodies.contains(body))
                                    {
                                        _basicRotorBodies.add(body);
                                    }
                                }
                            } else
                            {
                                // A missing or non-numeric group throws NumberFormatException.
                                int group = Integer.parseInt(sd.getProperty("group"));

                                if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
                                {
                                    if (!_basicRotorBodies.contains(body))
                                    {
                                        _basicRotorBodies.add(body);
                                    }
                                } else
                                {
                                    if (!_basicStatorBodies.contains(body))
                                    {
                                        _basicStatorBodies.add(body);
                                    }
                                }
                            }

                        } else
                        {
                            // Rotor: group = 0, 5, 7, 8, 10, 11, 12
                            // Stator: any other group

                            int group = Integer.parseInt(sd.getProperty("group"));

                            // Keep this rotor group list identical to the one in doBasicBodies.
                            if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
                            {
                                if (!_basicRotorBodies.contains(body))
                                {
                                    _basicRotorBodies.add(body);
                                }
                            } else
                            {
                                if (!_basicStatorBodies.contains(body))
                                {
                                    _basicStatorBodies.add(body);
                                }
                            }

                        }
                    }  // end if

                } // end while vIt.hasNext() subdomain

            } // end while mIt.hasNext() map keys

        } // end while itBodies.hasNext() bodies
    }

    /**
     * Adds winding bodies by case-sensitive name without a duplicate check, so a body already
     * placed by the subdomain pass is added again.
     */
    private void doAllWindingBodies(Vector<Body> workingBodies)
    {
        // Add the winding element bodies (e.g., copper coils) to their respective rotor and stator
        // basic bodies vector

        // List of bodies to work with
        Iterator itBodies = workingBodies.iterator();

        while (itBodies.hasNext())
        {
            Body b = (Body) itBodies.next();

            // Rotor field windings go to the rotor, all other windings to the stator
            if (b.getPresentationName().contains("Rotor Field Winding"))
            {
                _basicRotorBodies.add(b);
            }

            // "Rotor Field Winding" also contains "Winding", so the exclusion is what stops rotor
            // field windings from going to the stator as well.
            if (b.getPresentationName().contains("Winding") && !b.getPresentationName().contains("Rotor Field Winding"))
            {
                _basicStatorBodies.add(b);
            }
        }
    }


    /**
     * Rotor bodies come first, then stator bodies. A body in both vectors, or added twice by the
     * winding pass, appears more than once.
     */
    private void doBodiesToImprint()
    {
        // Now add as the complete set of basic bodies to imprint
        // Caution: this may contain duplicates, e.g., winding elements added again above
        _basicBodiesToImprint.addAll(_basicRotorBodies);
        _basicBodiesToImprint.addAll(_basicStatorBodies);
    }

    private void printBasicRotorBodies()
    {
        // List of bodies to work with
        Iterator it = _basicRotorBodies.iterator();

        // Loop over each body in the basicRotorBodies
        while (it.hasNext())
        {
            // Get the body from the basic rotor bodies iterator
            Body b = (Body) it.next();

            System.out.println("\tRedo Basic Body Vectors: final rotor bodies after adding rotor field windings = " + b.getPresentationName());
        }

        System.out.println("\n\tRedo Basic Body Vectors: sizeBasicRotorBodies after adding rotor field windings = " + _basicRotorBodies.size() + "\n");
    }

    private void printBasicStatorBodies()
    {
        // List of bodies to work with
        Iterator it = _basicStatorBodies.iterator();

        // Loop over each body in the basicStatorBodies
        while (it.hasNext())
        {
            // Get the body from the basic stator bodies iterator
            Body b = (Body) it.next();

            System.out.println("\tRedo Basic Body Vectors: basic stator body after adding stator windings = " + b.getPresentationName());
        }

        System.out.println("\n\tRedo Basic Body Vectors: sizeBasicStatorBodies after adding stator windings = " + _basicStatorBodies.size() + "\n");
    }

    private void printBodiesToImprint()
    {
        // List of bodies to work with
        Iterator it = _basicBodiesToImprint.iterator();

        // Loop over each body of the final body set to potentially re-imprint
        while (it.hasNext())
        {
            // Get the body from the basic bodies iterator
            Body b = (Body) it.next();

            System.out.println("\tRedo Basic Body Vectors: final body set to potentially re-imprint = " + b.getPresentationName());
        }

        // The label says sizeBasicRotorBodies, but the number printed is the size of the imprint
        // set.
        System.out.println("\n\tRedo Basic Body Vectors: sizeBasicRotorBodies of final body set to potentially re-imprint = " + _basicBodiesToImprint.size() + "\n");
    }

}
