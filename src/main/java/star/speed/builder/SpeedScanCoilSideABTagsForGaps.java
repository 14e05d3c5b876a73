/*
 * Collects the integer tags of the model subdomains listed under the names CoilSideA and
 * CoilSideB, then uses the CoilSideB tags to set two flags on the shared GDFData. The gaps flag is
 * raised when the smallest B tag is above 1. The old-style flag is raised when the largest B tag
 * differs from the slot count already stored in GDFData, so that count has to be set before scan
 * runs. Both flags are only ever set to true here, never cleared.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class
SpeedScanCoilSideABTagsForGaps
{
    /**
     * Shared model data: scan reads the subdomains and the slot count from it and writes the flags
     * back into it.
     */
    private GDFData _data;
    /**
     * Constant false as written, so the per-tag traces are skipped; the summary from printForDebug
     * still prints on every scan.
     */
    private boolean _printDebug = false;

    public
    SpeedScanCoilSideABTagsForGaps (
            GDFData data )
    {
        _data = data;
    }

    public void scan()
    {
        /********************************************************************/
        /* Find if CoilSideA and CoilSideB tags have gaps                   */
        /********************************************************************/

        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

        Vector<Integer> CoilSideATags = new Vector<>();
        Vector<Integer> CoilSideBTags = new Vector<>();

        for (Iterator it = modelSubdomains.keySet().iterator(); it.hasNext();)
        {
            String key = (String) it.next();
            Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
            // Keys may be quoted: the pattern drops one leading and one trailing double quote, so
            // a quoted CoilSideA key still matches, and subdomains under any other key are
            // ignored.
            String keyNew = key.replaceAll("^\"|\"$", "");
            if (keyNew.equals("CoilSideA") || keyNew.equals("CoilSideB")) {
                Iterator sdIt = v_sd.iterator();
                while (sdIt.hasNext()) {
                    GDFSubdomain sd = (GDFSubdomain) sdIt.next();
                    keyNew = key.replaceAll("^\"|\"$", "");
                    // Subdomains without a tag are skipped; a tag that is not an integer makes
                    // parseInt throw NumberFormatException, which ends the scan.
                    if (sd.getProperty("tag") != null) {
                        String _tag = sd.getProperty("tag");
                        int tagInteger = Integer.parseInt(_tag);

                        if (keyNew.equals("CoilSideA")) {
                            CoilSideATags.add(tagInteger);
                        }
                        if (keyNew.equals("CoilSideB")) {
                            CoilSideBTags.add(tagInteger);
                        }

                        if (_printDebug == true) {
                            System.out.println("\tScan CoilSideAB Tags for Gaps: Tags: keyNew = " + keyNew + ", " +
                                    "tagInteger = " + tagInteger + "\n");
                        }
                    }
                }
            }
        }

        // With no CoilSideB tags neither flag is touched, and GDFData keeps its earlier values.
        if (!CoilSideBTags.isEmpty())
        {
            // Seed values: any tag from 0 to 9999 replaces both on the first pass, e.g. B tags 3,
            // 5, 8 give btagMin 3 and btagMax 8.
            int btagMin = 10000;
            int btagMax = -1;
            Iterator btagsit = CoilSideBTags.iterator();
            while (btagsit.hasNext()) {
                int btag = (Integer) btagsit.next();
                if (_printDebug == true) {
                    System.out.println("\t\tbtag = " + btag);
                }
                if (btag < btagMin) {
                    btagMin = btag;
                    if (_printDebug == true) {
                        System.out.println("\t\tbtagMin = " + btagMin);
                    }
                }
                if (btag > btagMax) {
                    btagMax = btag;
                    if (_printDebug == true) {
                        System.out.println("\t\tbtagMax = " + btagMax + "\n");
                    }
                }
            }
            // B tags starting at 3 mean tags 1 and 2 are absent, so the gaps flag is raised; tags
            // starting at 1 leave it alone.
            if (btagMin > 1) {
                _data.setCoilSideABTagsHaveGaps(true);
            }
            // Compared with the stored slot count: B tags up to 12 with 12 slots leave the flag as
            // is, while a maximum of 10 with 12 slots raises it.
            if (btagMax != _data.getNSlots()) {
                _data.setHasOldStyleCoilSideABTags(true);
            }

            if (_printDebug == true) {
                System.out.println("\n\tScan CoilSideAB Tags for Gaps: btagMin = " + btagMin);
                System.out.println("\tScan CoilSideAB Tags for Gaps: btagMax = " + btagMax);
                System.out.println("\tScan CoilSideAB Tags for Gaps: nslots = " + _data.getNSlots() + "\n");
            }
        }

        printForDebug();
    }

    private void
    printForDebug ()
    {
        System.out.println("Scan CoilSideAB Tags for Gaps: coilSideABTagsHaveGaps = " + _data.getCoilSideABTagsHaveGaps());
        System.out.println("Scan CoilSideAB Tags for Gaps: hasOldStyleCoilSideABTags = " + _data.hasOldStyleCoilSideABTags() + "\n");
    }
}
