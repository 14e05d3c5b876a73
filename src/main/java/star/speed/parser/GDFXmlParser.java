/*
 * Reads an XML GDF model file into a GDFData object, and can also write itself as a journal
 * expression that rebuilds the same parser. load parses the file with DOM, with external entities
 * and external DTD loading turned off. It then fills the data in a fixed order: units and version,
 * points, <basic> subdomains, V1.7-only 2D subdomains, model or analysis sections, and BH
 * materials. The version is stored first because it decides whether later steps read <model> with
 * id 0, or <analysis> and then <model> with id 1. Section readers mostly copy child element names
 * and trimmed text into key-value holders, then add defaults for missing keys. Any exception in
 * load becomes a NeoException naming the file.
 */
package star.speed.parser;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import star.base.neo.NeoException;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObject;
import star.base.neo.StringHelper;

/**
 * A journal-aware parser. As a NeoJournalObject it reports a journal key and a constructor
 * expression. As a parser it writes every result into the GDFData it was given and keeps none of
 * its own.
 */
public class GDFXmlParser extends  NeoJournalObject {

    /**
     * Source XML file. load, asJournal, getFile and getFileName all dereference it, so a null file
     * makes each of them throw NullPointerException.
     */
    private File _file = null;
    /**
     * Shared sink for every parse method below. load adds to it without clearing it first, so what
     * a second load on the same object leaves behind depends on GDFData's own add and set methods.
     */
    private GDFData _data = null;
    /**
     * Gates the "Step" trace lines printed by load and the model parsers. Nothing in this class
     * changes it, so those lines stay off unless this initializer is edited.
     */
    private boolean _printDebugLoadStep = false;

    /**
     * Only stores the two references and does no file access. A missing or unreadable file shows
     * up when load runs, not here.
     */
    public GDFXmlParser(File xmlFile, GDFData gfdData) {
        _file = xmlFile;
        _data = gfdData;
    }

    // Key under which this object is journaled
    public Object getJournalKey() {
        return "star.speed.parser.GDFXmlParser";
    }

    /**
     * Returns Java source text that recreates this parser. The absolute path is escaped for use
     * inside a string literal, and the data object is referenced by its journal symbol.
     */
    public String asJournal(NeoJournal scmJournal) {

        // The absolute path of the file
        String path = _file.getAbsolutePath();
        String newPath = path;

        boolean method1 = false; // do not use this if path contains "\"
        boolean method2 = true;

        if( method1 ) {
// The path is written into a Java string literal, where '\' is a special character
            if(path.contains("\\")) {
                // Windows-style path
                boolean methodWindows = true;
                if(methodWindows)
                    newPath  = path.replace("\\", "\\\\");
                else
                    newPath  = path.replace("\\", "/");
            } else {
                newPath = path;
            }
        } else if( method2 ) {
            // Encode the path for use inside a string literal
            StringHelper strHelper = null;
            newPath = StringHelper.encode(path);
        }

        // Whichever branch ran, path now holds the escaped text that goes between the quotes of
        // the expression below.
        path = newPath;

        // For a file m.xml and a data symbol D, the result reads new GDFXmlParser(new
        // java.io.File("<escaped absolute path>"), D). The data object appears only as its symbol,
        // not as its contents.
        return "new GDFXmlParser(new java.io.File(\"" + path + "\"), " + _data.asJournalSymbol() + ")";

    }

    /**
     * Parses _file and fills _data. The steps share one DOM document and depend on each other
     * through _data, chiefly through the version read near the start and the basic subdomains that
     * parseBasicInformation2D checks against. On success _data is filled; on failure a
     * NeoException is thrown, possibly after part of the data has been written.
     */
    public void load() {
        DocumentBuilder dBuilder;
        // Namespace awareness is on, but every lookup below uses getElementsByTagName with plain
        // names. Those compare against the full tag name, so an element written with a prefix,
        // such as g:point, is not found.
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        dbFactory.setNamespaceAware(true);
        Document doc = null;

        try {
            // Resolve no external entities or external DTDs from the input file
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Features must be set on the factory before the builder is created. An implementation
            // that does not support one of them throws ParserConfigurationException, which the
            // catch below turns into a NeoException.
            dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(_file);
            // Merges adjacent text nodes. The parse*Value helpers read only the first child node
            // of an element, so this lets them see the element's whole text.
            doc.getDocumentElement().normalize();


            // ****************************************************************
            // Gather all of the GDF-version based data (change at V2.0):
            // ****************************************************************
            NodeList list = doc.getElementsByTagName("GDF");

            // ****************************************************************
            // Units are the same for V1.7 and V2.0:
            // ****************************************************************
            Node n = list.item(0);

            // Assumes the document has a <GDF> element. With none, item(0) is null and
            // getAttribute throws NullPointerException, which ends load through the catch.
            Element e = (Element) n;
            // Units come from the lengthmode attribute of the first <GDF> and reach setUnits as
            // raw, unchecked text.
            String s = e.getAttribute("lengthmode");

            _data.setUnits(s);


            // ****************************************************************
            // Version is the same for V1.7 and V2.0:
            // ****************************************************************
            NodeList nlVer = doc.getElementsByTagName("version");
            n = list.item(0);
            e = (Element) n;
            // The version text comes from the first element nested anywhere inside the first
            // <GDF>, in document order. "1,7" becomes "1.7" and parses to 1.7, while an empty
            // element yields "null" and a NumberFormatException.
            String ver = parseStringValue(e.getElementsByTagName("*"));
            // Every later branch tests getGDFVersion() < 2.0: 1.7 takes the V1.7 paths and 2.0 or
            // more takes the V2.0 paths. The version must therefore be set before any of them run.
            _data.setGDFVersion(Double.parseDouble(ver));
            if( _printDebugLoadStep )
                System.out.println("\nStep 1) nGDF Version = " + _data.getGDFVersion() + "\n");



                // ****************************************************************
                // Points have the same element names between the two GDF versions:
                //          <point>
                //              <name>FM2$1</name>
                //              <x>-26.372</x>
                //              <y>-11.425</y>
                //          </point>
                // ****************************************************************

            NodeList nlPoints = doc.getElementsByTagName("point");
            // getElementsByTagName searches the whole document, so <point> elements at any depth
            // are collected, not only those under one parent.
            for (int points = 0; points < nlPoints.getLength(); points++) {
                n = nlPoints.item(points);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    e = (Element) n;
                    // Each point is keyed by its first <name> descendant. An empty <name> gives
                    // the key "null", and a missing one throws NullPointerException.
                    String name = parseStringValue(e.getElementsByTagName("name"));
                    // parsePointData reads the first <x> and <y>, and snaps any value within
                    // 0.0001 of an integer onto that integer.
                    GDFPoint p = parsePointData(n);
                    _data.addPoint(name, p);
                }
            }
            if( _printDebugLoadStep )
                System.out.println("\nStep 2) Read Points\n");



                // ****************************************************************
                // Basic information has the same element names between the two GDF
                // versions, but the GDF Version 1.7 format adds Basic2D:
                // ****************************************************************
            list = doc.getElementsByTagName("basic");

            // Ends equal to the number of <basic> elements. Only whether it is above zero is used,
            // to set the flag below.
            int basicElementCount = 0;
            for (int trials = 0; trials < list.getLength(); trials++) {

                basicElementCount++;

                NodeList nlBasic = doc.getElementsByTagName("basic");
                // Subdomains read here go into both the basic and the 3D collections. Their names
                // later form the skip list of parseBasicInformation2D, so this step must run
                // before that one.
                parseBasicInformation(nlBasic);
                if( _printDebugLoadStep )
                    System.out.println("\nStep 3) Read BasicInformation\n");
            }
            // True exactly when the document has at least one <basic>. None of the later steps in
            // load read this flag.
            if( basicElementCount > 0 )
                _data.setXGDFHasBasicElementList(true);
            else
                _data.setXGDFHasBasicElementList(false);
            if( _printDebugLoadStep )
                System.out.println("\nStep 3) Read BasicInformation: hasXGDFHasBasicElementList = " + _data.xGDFHasBasicElementList() + "\n");

            // For V1.7, but not for V2.0:
            if( _data.getGDFVersion() < 2.0 ) {
                    // Basic2D Information:
                if( _printDebugLoadStep )
                    System.out.println("\nStep 4) Read BasicInformation2D for V1.7\n");
                // V1.7 keeps its 2D subdomains under the first <model>. Without a <model> element,
                // the cast-and-call inside parseBasicInformation2D throws NullPointerException.
                NodeList nlBasic2D = doc.getElementsByTagName("model");
                parseBasicInformation2D(nlBasic2D);
            } else {
                if( _printDebugLoadStep )
                    System.out.println("\nStep 4) Don't Read BasicInformation2D for V2.0\n");
            }



                // ****************************************************************
                // Model information:
                // ****************************************************************
            if( _data.getGDFVersion() < 2.0 ) {
                // id 0 makes parseModelInformation read symmetry, subdomains and every optional
                // section from the first <model>.
                int id = 0;
                if( _printDebugLoadStep )
                    System.out.println("\nStep 5) Read ModelInformation for V1.7: id = " + id + "\n");
                // Configured for GDF V1.7:
                NodeList nlModel = doc.getElementsByTagName("model");
                parseModelInformation(nlModel, id);
            } else {
                // id 1 makes parseModelInformation skip its symmetry and subdomain blocks and read
                // only the optional sections, here from the first <analysis>.
                // parseModelInformationV2 then reads symmetry and subdomains from <model>.
                int id = 1;
                if( _printDebugLoadStep )
                    System.out.println("\nStep 5) Read AnalysisInformation for V2.0: id = " + id + "\n");
                // Need to get symmetry index for V2.0:
                NodeList nlAnal = doc.getElementsByTagName("analysis");
                // A file with version 2.0 or more but no <analysis> element fails here.
                // nl1.item(0) is null inside parseModelInformation, so the first section lookup
                // throws NullPointerException.
                parseModelInformation(nlAnal, id);

                if( _printDebugLoadStep )
                    System.out.println("\nStep 5) Read ModelInformation for V2.0: id = " + id + "\n");
                // Configured for GDF V2.0:
                NodeList nlModel = doc.getElementsByTagName("model");
                // Called with the same id 1, which is the only value for which
                // parseModelInformationV2 does any work.
                parseModelInformationV2(nlModel, id);
            }

            // Runs after the model step, so the exterior holds a program value, either from
            // <motortool> or the "wbdc" default. The comparison is case-sensitive. For
            // "motorsolve", any symmetry read above is replaced with "0", and the note prints even
            // with debug output off.
            if( _data.getExterior().getValue("program").equals("motorsolve") ) {
                _data.setModelSymmetry("0");
                System.out.println("Note: symmetry index set to " + _data.getModelSymmetry() + " because Program = " + _data.getExterior().getValue("program"));
            }


                // ****************************************************************
                // Material BH information:
                // ****************************************************************
            NodeList nlMatBH = doc.getElementsByTagName("materialbh");
                if( _printDebugLoadStep )
                    System.out.println("\nStep 6) Read Material Information\n");
            // <materialbh> elements are taken from anywhere in the document. With none, the loop
            // does nothing and no materials are added.
            parseMaterialInformation(nlMatBH);

        } catch (Exception exception) {
            System.out.println(exception);
            // The message names only the file. The underlying exception is visible only in the
            // line printed just above.
            throw new NeoException("Problem reading .xGDF file: " + _file);
        }
    }

        /**
         * True when the element has at least one element below it at any depth; text and comment
         * children do not count. The section readers use it to keep only leaf elements as
         * properties.
         */
        private boolean hasChildElements(Element nodeElement) {
            NodeList nl1 = nodeElement.getElementsByTagName("*");
            return (nl1.getLength() == 0 ? false : true);
        }

        /**
         * Builds one GDFMaterialBH per <materialbh>, with its scalar fields and every <bh> point
         * found beneath it, then hands it to _data.
         */
        private void parseMaterialInformation(NodeList matList) {
            for (int m = 0; m < matList.getLength(); m++) {
                Node n = matList.item(m);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    GDFMaterialBH mat = new GDFMaterialBH();
                    Element e = (Element) n;
                    // getElementsByTagName searches all descendants in document order. The
                    // material's own <index> must therefore come before its <bh> children, or
                    // item(0) picks up the first point's <index>. Both are int-parsed, so a value
                    // such as "1.0" throws NumberFormatException.
                    mat.setIndex(parseIntValue(e.getElementsByTagName("index")));
                    // Names pass through parseStringValue, so a comma in a material name comes
                    // back as a dot.
                    mat.setName(parseStringValue(e.getElementsByTagName("name")));
                    mat.setBUnits(parseIntValue(e.getElementsByTagName("bunits")));
                    mat.setHUnits(parseIntValue(e.getElementsByTagName("hunits")));
                    // Stored as read. It is not compared against the number of <bh> elements that
                    // follow.
                    mat.setNumPoints(parseIntValue(e.getElementsByTagName("numpoints")));

                    // Get the BH curve points:
                    NodeList t = ((Element) n).getElementsByTagName("bh");
                        // Each <bh> descendant yields one point from its first <index>, <b> and
                        // <h>. B and H accept a comma decimal mark, so "1,25" is read as 1.25.
                        for (int bh = 0; bh < t.getLength(); bh++) {
                            Node nodeBH = t.item(bh);
                            if (nodeBH.getNodeType() == Node.ELEMENT_NODE) {
                                GDFBHPoint bhPoint = new GDFBHPoint();
                                Element eBH = (Element) nodeBH;
                                bhPoint.setIndex(parseIntValue(eBH.getElementsByTagName("index")));
                                bhPoint.setB(parseDoubleValue(eBH.getElementsByTagName("b")));
                                bhPoint.setH(parseDoubleValue(eBH.getElementsByTagName("h")));
                                mat.addBHPoint(bhPoint);
                            }
                        }

                    _data.addMaterialBH(mat);
                }
            }
        }

        /**
         * Takes the first element of the list, reads that element's first child node as text,
         * trims it and parses a double. An empty list or an empty element throws
         * NullPointerException. So does an element whose first child is another element, since
         * that child's node value is null.
         */
        private double parseDoubleValue(NodeList nl) {
            Element e = (Element) nl.item(0);
            NodeList textList = e.getChildNodes();
            String s = textList.item(0).getNodeValue().trim();
            // The comma is treated as a decimal mark, so "3,5" becomes "3.5". A value with both
            // marks, such as "1,234.5", becomes "1.234.5" and throws NumberFormatException.
            if (s.indexOf(",") != -1)
                s = s.replaceAll(",", ".");
            return Double.parseDouble(s);
        }

        /**
         * Reads text the same way as parseDoubleValue, but an element with no children yields the
         * four-letter string "null" instead of failing. An empty list still throws
         * NullPointerException.
         */
        private String parseStringValue(NodeList nl) {
            String s = "null";
            Element e = (Element) nl.item(0);
            NodeList textList = e.getChildNodes();
            if(textList.getLength() > 0) {
                // Commas become dots here too, even in names and other non-numeric text: "A,B" is
                // returned as "A.B".
                s = textList.item(0).getNodeValue().trim();
                if (s.indexOf(",") != -1)
                    s = s.replaceAll(",", ".");
            }
            return s;
        }

        /**
         * Reads the given element itself rather than the first element of a list. It needs at
         * least one child node, and otherwise throws NullPointerException.
         */
        private double parseDoubleValue(Element e) {
            NodeList textList = e.getChildNodes();
            String s = textList.item(0).getNodeValue().trim();
            if (s.indexOf(",") != -1)
                s = s.replaceAll(",", ".");
            return Double.parseDouble(s);
        }

        /**
         * Element form of parseStringValue, used by the generic section readers. An empty element
         * such as <mode/> is stored as "null". That value is not null to the default checks that
         * follow those readers, so no default replaces it.
         */
        private String parseStringValue(Element e) {
            String s = "null";
            NodeList textList = e.getChildNodes();
            boolean printDebug = false;
            if(textList.getLength() > 0) {
                s = textList.item(0).getNodeValue().trim();

                if (s.indexOf(",") != -1)
                    s = s.replaceAll(",", ".");
            }
            return s;
        }

        /**
         * Unlike the other readers, this one does no comma conversion; it only trims and
         * int-parses. Both "2,0" and "2.0" throw NumberFormatException.
         */
        private int parseIntValue(NodeList nl) {
            Element e = (Element) nl.item(0);
            NodeList textList = e.getChildNodes();
            String s = textList.item(0).getNodeValue().trim();
            return Integer.parseInt(s);
        }

        /**
         * Reads every subdomain found at any depth under the first element of nlBasic into a
         * GDFSubdomain, with its properties and geometry.
         */
        private void parseBasicInformation(NodeList nlBasic) {
            // An empty list makes item(0) null, and the call on it throws NullPointerException.
            NodeList subdomains = ((Element) nlBasic.item(0)).getElementsByTagName("subdomain");
            for (int sd = 0; sd < subdomains.getLength(); sd++) {
                Node subdomain = subdomains.item(sd);
                if (subdomain.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) subdomain;
                    // The name is the first <name> at any depth under the subdomain. A <name>
                    // nested in properties or geometry is picked instead if it comes first.
                    String name = parseStringValue(e.getElementsByTagName("name"));

                    boolean printDebugBasic2D = false;
                    if(printDebugBasic2D)
                        System.out.println("Basic = " + name);

                    GDFSubdomain spd = new GDFSubdomain(name);

                    // <properties> and <geometry> are both required. If either is missing, item(0)
                    // is null and the parse call throws NullPointerException.
                    Node n = e.getElementsByTagName("properties").item(0);
                    parseSubdomainProperty(spd, n);

                    n = e.getElementsByTagName("geometry").item(0);
                    parseSubdomainGeometry(spd, n);

                    _data.addBasicSubdomain(spd);

                    _data.addBasicSubdomain3D(spd);
                }
            }
        }

        /**
         * V1.7 only. Reads the subdomains of the first <model> and keeps those that are new by
         * name and have a non-zero material, adding them to the basic and 2D collections.
         */
        private void parseBasicInformation2D(NodeList nlBasic2D) {

            // Subdomains already read from the <basic> block are skipped, and
            // only subdomains with a non-zero material are kept:
            NodeList subdomains = ((Element) nlBasic2D.item(0)).getElementsByTagName("subdomain");
            for (int sd = 0; sd < subdomains.getLength(); sd++) {
                Node subdomain = subdomains.item(sd);
                if (subdomain.getNodeType() == Node.ELEMENT_NODE) {
                    boolean stopFlag = false;
                    Element e = (Element) subdomain;
                    String name = parseStringValue(e.getElementsByTagName("name"));

                    // Basic2D Information (V1.7):
                    // Check for the duplicate:
                    HashMap materialsSubdomains2D = _data.getBasicSubdomains();
                    // A subdomain whose name is already a key of the basic collection, such as one
                    // read from <basic>, is skipped before its properties or geometry are parsed.
                    Iterator listSubdomains2D = materialsSubdomains2D.keySet().iterator();
                    while( listSubdomains2D.hasNext() ) {
                        String key = (String) listSubdomains2D.next();
                        if( name.equals(key) )
                            stopFlag = true;
                    }

                    if( ! stopFlag ) {
                        boolean printDebugBasic2D = false;
                        if(printDebugBasic2D)
                            System.out.println("Basic 2D (start) = " + name);

                        GDFSubdomain spd = new GDFSubdomain(name);

                        Node n = e.getElementsByTagName("properties").item(0);
                        parseSubdomainProperty(spd, n);

                        n = e.getElementsByTagName("geometry").item(0);
                        parseSubdomainGeometry(spd, n);

                        // The material property must be an integer. "2" keeps the subdomain, "0"
                        // drops it, and a non-integer throws NumberFormatException, aborting load.
                        int material = Integer.parseInt(spd.getProperty("material"));

                        if( material != 0 ) {
                            if(printDebugBasic2D)
                                System.out.println("Basic 2D (final) = " + name);

                            _data.addBasicSubdomain(spd);

                            _data.addBasicSubdomain2D(spd);
                        }
                    }
                }
            }
        }

        /**
         * V2.0 counterpart of the symmetry and subdomain blocks of parseModelInformation. It reads
         * from the first <model> rather than from <analysis>.
         */
        private void parseModelInformationV2(NodeList nlModel, int id) {

            // load calls this only with 1, so the body always runs there; any other id does
            // nothing.
            if( id == 1 ) {
                // Need to get symmetry index for V2.0:
                NodeList nlAnal = ((Element) nlModel.item(0)).getElementsByTagName("symmetry");
                // Symmetry is the text of the first <symmetry> at any depth under the first
                // <model>, with commas turned into dots. When there is none, the default "0" is
                // stored.
                if( nlAnal != null && nlAnal.getLength() > 0 ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformationV2: Symmetry: not null, id = " + id );
                    _data.setModelSymmetry(parseStringValue(nlAnal));
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformationV2: Symmetry: symmetry index = " + _data.getModelSymmetry() );
                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformationV2: Symmetry: null, id = " + id );
                    _data.setModelSymmetry("0");
                }
            if( _printDebugLoadStep )
                System.out.println("\tStep 5) Read ModelInformationV2: Symmetry: id = " + id  + "\n");


                // Subdomains here go only into the model collection, unlike the <basic> ones. Each
                // one needs <geometry> and <properties> children, or a NullPointerException ends
                // the load.
                NodeList subdomains = ((Element) nlModel.item(0)).getElementsByTagName("subdomain");
                if( subdomains != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformationV2: Subdomain: not null, id = " + id );
                    for (int sd = 0; sd < subdomains.getLength(); sd++) {
                        Node subdomain = subdomains.item(sd);
                        if (subdomain.getNodeType() == Node.ELEMENT_NODE) {
                            Element e = (Element) subdomain;
                            String name = parseStringValue(e.getElementsByTagName("name"));
                            GDFSubdomain spd = new GDFSubdomain(name);

                            // Geometry is read before the properties:
                            Node n = e.getElementsByTagName("geometry").item(0);
                            parseSubdomainGeometry(spd, n);

                            n = e.getElementsByTagName("properties").item(0);
                            parseSubdomainProperty(spd, n);

                            _data.addModelSubdomain(spd);
                        }
                    }
                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformationV2: Subdomain: null, id = " + id );
                }
                if( _printDebugLoadStep )
                    System.out.println("\tStep 5) Read ModelInformationV2: Subdomain: id = " + id + "\n");
            }
        }


        /**
         * Reads the model-level sections from nl1.item(0): the first <model> for V1.7 (id 0) and
         * the first <analysis> for V2.0 (id 1). Symmetry and subdomains are read only for id 0.
         * Each later section is gated by version and id, and most of them write defaults into
         * _data when their element is absent.
         */
        private void parseModelInformation(NodeList nl1, int id) {

            if( id == 0 ) {
                // Symmetry index for V1.7:
                NodeList nlAnal = ((Element) nl1.item(0)).getElementsByTagName("symmetry");
                // Same rule as parseModelInformationV2: the first <symmetry> under the element, or
                // "0" when there is none.
                if( nlAnal != null && nlAnal.getLength() > 0 ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformation: Symmetry: not null, id = " + id );
                    _data.setModelSymmetry(parseStringValue(nlAnal));
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformation: Symmetry: _data.getModelSymmetry() = " + _data.getModelSymmetry() );
                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformation: Symmetry: null, id = " + id );
                    _data.setModelSymmetry("0");
                }
                if( _printDebugLoadStep )
                    System.out.println("\tStep 5) Read ModelInformation: Symmetry: id = " + id  + "\n");
            }


            if( id == 0 ) {
                // For V1.7, model subdomains come from the same <model> that
                // parseBasicInformation2D used. Here every subdomain is kept, with no name or
                // material filter.
                NodeList subdomains = ((Element) nl1.item(0)).getElementsByTagName("subdomain");
                if( subdomains != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformation: Subdomain: not null, id = " + id );
                    for (int sd = 0; sd < subdomains.getLength(); sd++) {
                        Node subdomain = subdomains.item(sd);
                        if (subdomain.getNodeType() == Node.ELEMENT_NODE) {
                            Element e = (Element) subdomain;
                            String name = parseStringValue(e.getElementsByTagName("name"));
                            GDFSubdomain spd = new GDFSubdomain(name);

                            // Geometry is read before the properties:
                            Node n = e.getElementsByTagName("geometry").item(0);
                            parseSubdomainGeometry(spd, n);

                            n = e.getElementsByTagName("properties").item(0);
                            parseSubdomainProperty(spd, n);

                            _data.addModelSubdomain(spd);
                        }
                    }
                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tStep 5) Read ModelInformation: Subdomain: null, id = " + id );
                }
                if( _printDebugLoadStep )
                    System.out.println("\tStep 5) Read ModelInformation: Subdomain: id = " + id + "\n");
            }


            // Each section below uses the same gate: true for a version below 2.0 with id 0, or
            // 2.0 and above with id 1. load always passes the matching id, so every section runs
            // once per load. A mismatched pair, such as 1.7 with id 1, skips them all.
            boolean doEecentricity = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doEecentricity = true;
                }
            } else {
                if (id == 1) {
                    doEecentricity = true;
                }
            }

            if(doEecentricity) {
                // Eccentricity is the first <eccentricity> at any depth under the element. item(0)
                // of an empty list is null, which selects the defaults branch.
                Node nodeEcc = ((Element) nl1.item(0)).getElementsByTagName("eccentricity").item(0);
                if( nodeEcc != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tEccentricity: not null, id = " + id );
                    // Every child element of <eccentricity> is stored under its own name:
                    NodeList nlEcc = nodeEcc.getChildNodes();
                    // Only direct child elements are stored, each under its own tag name. The
                    // node-type check skips the whitespace text between them.
                    for( int i=0; i<nlEcc.getLength(); i++ ) {
                        Node ecc = nlEcc.item(i);
                        if (ecc.getNodeType() == Node.ELEMENT_NODE) {
                            String name = ecc.getNodeName();
                            Element eleEcc = (Element) ecc;
                            _data.getEccentricity().addValue(name, parseStringValue(eleEcc));
                        }
                    }

                    // Keys the file omits get defaults: mode "1", and "0" for dx, dy, dz, dthx and
                    // dthy. A key present but empty already holds "null" and keeps it.
                    if( !(_data.getEccentricity().getValue("mode") != null) )
                        _data.getEccentricity().addValue("mode", "1");
                    if( !(_data.getEccentricity().getValue("dx")  != null ) )
                        _data.getEccentricity().addValue("dx", "0");
                    if( !(_data.getEccentricity().getValue("dy")  != null ) )
                        _data.getEccentricity().addValue("dy", "0");
                    if( !(_data.getEccentricity().getValue("dz")  != null ) )
                        _data.getEccentricity().addValue("dz", "0");
                    if( !(_data.getEccentricity().getValue("dthx")  != null ) )
                        _data.getEccentricity().addValue("dthx", "0");
                    if( !(_data.getEccentricity().getValue("dthy")  != null ) )
                        _data.getEccentricity().addValue("dthy", "0");

                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tEccentricity: null, id = " + id );
                    // With no <eccentricity>, all six keys take the same defaults as the fill-in
                    // above.
                    _data.getEccentricity().addValue("mode", "1");
                    _data.getEccentricity().addValue("dx",    "0");
                    _data.getEccentricity().addValue("dy",    "0");
                    _data.getEccentricity().addValue("dz",    "0");
                    _data.getEccentricity().addValue("dthx",  "0");
                    _data.getEccentricity().addValue("dthy",  "0");
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: Eccentricity: id = " + id  + "\n");
            }



            boolean doSkewing = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doSkewing = true;
                }
            } else {
                if (id == 1) {
                    doSkewing = true;
                }
            }

            if(doSkewing) {
                // The first <skew> at any depth. Its <rotor> and <stator> are each optional.
                Node nodeSkew = ((Element) nl1.item(0)).getElementsByTagName("skew").item(0);
                if( nodeSkew != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tSkew: not null, id = " + id);
                    if( nodeSkew.getNodeType() == Node.ELEMENT_NODE ) {

                        Element eleSkew = (Element) nodeSkew;
                        GDFSkew skew = new GDFSkew();

                        // A present <rotor> is read into the new GDFSkew. When it is absent, the
                        // defaults are written through _data.getSkew(), which is the skew _data
                        // holds before setGDFSkew runs below.
                        Node skewrotorNode = eleSkew.getElementsByTagName("rotor").item(0);
                        if( skewrotorNode != null ) {
                            parseSkewRotor(skew, skewrotorNode);
                        } else {
                            _data.getSkew().getSkewRotor().addValue(               "mode", "0");
                            _data.getSkew().getSkewRotor().addValue(              "angle", "0");
                            _data.getSkew().getSkewRotor().addValue(             "slices", "1");
                            _data.getSkew().getSkewRotor().addValue(           "sections", "1");
                            _data.getSkew().getSkewRotor().addValue(           "symmetry", "0");
                        }

                        Node skewstatorNode = eleSkew.getElementsByTagName("stator").item(0);
                        if( skewstatorNode != null ) {
                            parseSkewStator(skew, skewstatorNode);
                        } else {
                            _data.getSkew().getSkewStator().addValue(               "mode", "0");
                            _data.getSkew().getSkewStator().addValue(              "angle", "0");
                            _data.getSkew().getSkewStator().addValue(             "slices", "1");
                            _data.getSkew().getSkewStator().addValue(           "sections", "1");
                            _data.getSkew().getSkewStator().addValue(           "symmetry", "0");
                        }

                        // The new skew is handed to _data. The fill-in checks that follow read and
                        // write through _data.getSkew().
                        _data.setGDFSkew(skew);

                        // Each of the ten keys still missing after that, five per side, gets a
                        // default: mode "0", angle "0", slices "1", sections "1", symmetry "0".
                        if( !(_data.getSkew().getSkewRotor().getValue("mode") != null) )
                            _data.getSkew().getSkewRotor().addValue(               "mode", "0");
                        if( !(_data.getSkew().getSkewRotor().getValue("angle") != null) )
                            _data.getSkew().getSkewRotor().addValue(              "angle", "0");
                        if( !(_data.getSkew().getSkewRotor().getValue("slices") != null) )
                            _data.getSkew().getSkewRotor().addValue(             "slices", "1");
                        if( !(_data.getSkew().getSkewRotor().getValue("sections") != null) )
                            _data.getSkew().getSkewRotor().addValue(           "sections", "1");
                        if( !(_data.getSkew().getSkewRotor().getValue("symmetry") != null) )
                            _data.getSkew().getSkewRotor().addValue(           "symmetry", "0");

                        if( !(_data.getSkew().getSkewStator().getValue("mode") != null) )
                            _data.getSkew().getSkewStator().addValue(               "mode", "0");
                        if( !(_data.getSkew().getSkewStator().getValue("angle") != null) )
                            _data.getSkew().getSkewStator().addValue(              "angle", "0");
                        if( !(_data.getSkew().getSkewStator().getValue("slices") != null) )
                            _data.getSkew().getSkewStator().addValue(             "slices", "1");
                        if( !(_data.getSkew().getSkewStator().getValue("sections") != null) )
                            _data.getSkew().getSkewStator().addValue(           "sections", "1");
                        if( !(_data.getSkew().getSkewStator().getValue("symmetry") != null) )
                            _data.getSkew().getSkewStator().addValue(           "symmetry", "0");



                        boolean printDebugSkewNode = false;
                        if( printDebugSkewNode ) {
                            String testSkew = _data.getSkew().getSkewRotor().getValue("slices");
                            if( _printDebugLoadStep )
                                System.out.println("testSkew = "+ testSkew);
                        }
                    }
                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tSkew: null, id = " + id);
                    // With no <skew> at all, both sides receive the same five defaults, and no new
                    // GDFSkew is built.
                    _data.getSkew().getSkewRotor().addValue(               "mode", "0");
                    _data.getSkew().getSkewRotor().addValue(              "angle", "0");
                    _data.getSkew().getSkewRotor().addValue(             "slices", "1");
                    _data.getSkew().getSkewRotor().addValue(           "sections", "1");
                    _data.getSkew().getSkewRotor().addValue(           "symmetry", "0");

                    _data.getSkew().getSkewStator().addValue(               "mode", "0");
                    _data.getSkew().getSkewStator().addValue(              "angle", "0");
                    _data.getSkew().getSkewStator().addValue(             "slices", "1");
                    _data.getSkew().getSkewStator().addValue(           "sections", "1");
                    _data.getSkew().getSkewStator().addValue(           "symmetry", "0");
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: Skew: id = " + id  + "\n");
            }

        // Motortool exterior data:

            boolean domotortool = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    domotortool = true;
                }
            } else {
                if (id == 1) {
                    domotortool = true;
                }
            }

            if(domotortool) {
                // The first <motortool> at any depth. Its direct child elements become exterior
                // values keyed by tag name.
                Node motortoolNodeExterior = ((Element) nl1.item(0)).getElementsByTagName("motortool").item(0);
                if( motortoolNodeExterior != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tMotortool (Exterior): not null, id = " + id);

                    NodeList nlMotortoolExteriorList = motortoolNodeExterior.getChildNodes();
                    for( int i=0; i<nlMotortoolExteriorList.getLength(); i++ ) {
                        Node motortoolExteriorNode = nlMotortoolExteriorList.item(i);
                        if( motortoolExteriorNode.getNodeType() == Node.ELEMENT_NODE ) {
                            String motortoolNodeName = motortoolExteriorNode.getNodeName();
                            Element motortoolEle = (Element) motortoolExteriorNode;
                            // No leaf check is made here, so <programversion> is also stored under
                            // its own name, valued from its first child node.
                            _data.getExterior().addValue(motortoolNodeName, parseStringValue(motortoolEle));
                        }
                    }

                    if( motortoolNodeExterior.getNodeType() == Node.ELEMENT_NODE ) {

                        Element eleMotortoolExterior = (Element) motortoolNodeExterior;
                        GDFProgramVersion programversion = new GDFProgramVersion();

                        // <programversion> is searched at any depth under <motortool>. Only its
                        // direct child elements become version properties.
                        Node programversionNode = (Element) eleMotortoolExterior.getElementsByTagName("programversion").item(0);
                        if( programversionNode != null ) {
                            if( _printDebugLoadStep )
                                System.out.println("\tMotortool (Exterior): programversion: not null, id = " + id );
                            parseProgramVersion(programversion, programversionNode);
                            _data.getExterior().setProgramVersion(programversion);
                        } else {
                            if( _printDebugLoadStep )
                                System.out.println("\tMotortool (Exterior): programversion: null, id = " + id );
                        }
                    }

                    // Defaults for keys the file omits when <motortool> exists: program "wbdc",
                    // programid "2", isexterior "0", radgapinner "25", radgapouter "26", radouter
                    // "50".
                    if( !(_data.getExterior().getValue("program") != null) )
                        _data.getExterior().addValue("program", "wbdc");
                    if( !(_data.getExterior().getValue("programid") != null) )
                        _data.getExterior().addValue("programid", "2");
                    if( !(_data.getExterior().getValue("isexterior") != null) )
                        _data.getExterior().addValue("isexterior", "0");
                    if( !(_data.getExterior().getValue("radgapinner") != null) )
                        _data.getExterior().addValue("radgapinner", "25");
                    if( !(_data.getExterior().getValue("radgapouter") != null) )
                        _data.getExterior().addValue("radgapouter", "26");
                    if( !(_data.getExterior().getValue("radouter") != null) )
                        _data.getExterior().addValue("radouter", "50");

                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tMotortool (Exterior): null, id = " + id);
                    // Without <motortool>, the same defaults apply except programid, which is "0"
                    // here instead of "2".
                    _data.getExterior().addValue("program",      "wbdc");
                    _data.getExterior().addValue("programid",    "0");
                    _data.getExterior().addValue("isexterior",   "0");
                    _data.getExterior().addValue("radgapinner", "25");
                    _data.getExterior().addValue("radgapouter", "26");
                    _data.getExterior().addValue("radouter",    "50");
                }

                boolean printMotortoolExteriorNode = false;
                if( printMotortoolExteriorNode ) {
                    String program         = _data.getExterior().getValue("program");
                    String programid       = _data.getExterior().getValue("programid");

                    String major           = _data.getExterior().getProgramVersion().getProperty("major");
                    String minor           = _data.getExterior().getProgramVersion().getProperty("minor");
                    String subminor        = _data.getExterior().getProgramVersion().getProperty("subminor");
                    String build           = _data.getExterior().getProgramVersion().getProperty("build");

                    String radgapinner     = _data.getExterior().getValue("radgapinner");
                    String radgapouter     = _data.getExterior().getValue("radgapouter");
                    String radouter        = _data.getExterior().getValue("radouter");
                    String isexterior      = _data.getExterior().getValue("isexterior");
                    System.out.println("");
                    System.out.println("Parser: Exterior, program = "                     + program);
                    System.out.println("Parser: Exterior, programid = "                   + programid);

                    System.out.println("Parser: Exterior, programVersion, major = "       + major);
                    System.out.println("Parser: Exterior, programVersion, minor = "       + minor);
                    System.out.println("Parser: Exterior, programVersion, subminor =  "   + subminor);
                    System.out.println("Parser: Exterior, programVersion, build = "       + build);

                    System.out.println("Parser: Exterior, radgapinner = "                 + radgapinner);
                    System.out.println("Parser: Exterior, radgapouter = "                 + radgapouter);
                    System.out.println("Parser: Exterior, radouter = "                    + radouter );
                    System.out.println("Parser: Exterior, isexterior = "                  + isexterior + "\n");
                }

                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: Motortool (Exterior): id = " + id  + "\n");
            }


        // Endring data:

            boolean doendrings = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doendrings = true;
                }
            } else {
                if (id == 1) {
                    doendrings = true;
                }
            }

            if(doendrings) {
                // The first <endrings> at any depth. <endring1> and <endring2> are each optional,
                // and each one present is copied whole into the new GDFEndrings.
                Node endringsNode = ((Element) nl1.item(0)).getElementsByTagName("endrings").item(0);
                if( endringsNode != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tEndrings: not null, id = " + id);
                    if( endringsNode.getNodeType() == Node.ELEMENT_NODE ) {

                        Element eleEndrings = (Element) endringsNode;
                        GDFEndrings endrings = new GDFEndrings();

                        Node endring1Node = eleEndrings.getElementsByTagName("endring1").item(0);
                        if( endring1Node != null ) {
                            parseEndring1(endrings, endring1Node);
                        }

                        Node endring2Node = eleEndrings.getElementsByTagName("endring2").item(0);
                        if( endring2Node != null ) {
                            parseEndring2(endrings, endring2Node);
                        }

                        _data.setGDFEndrings(endrings);

                        boolean printDebugEndringsNode = false;
                        if( endringsNode != null ) {
                            if( printDebugEndringsNode) {
                                String testEndring1 = _data.getEndrings().getEndring1().getValue("barext");
                                String testEndring2 = _data.getEndrings().getEndring2().getValue("erthk");
                                System.out.println("testEndring1 = "+ testEndring1);
                                System.out.println("testEndring2 = "+ testEndring2);
                            }
                        }
                    }
                // Set whenever <endrings> is found, even if it held neither ring. When <endrings>
                // is absent nothing is written, so the flag keeps whatever value _data had.
                _data.setXGDFcontainsEndringData(true);

                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tEndrings: null, id = " + id);
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: Endrings: id = " + id  + "\n");
            }

        // Housing data:

            boolean dohousing = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    dohousing = true;
                }
            } else {
                if (id == 1) {
                    dohousing = true;
                }
            }

            if(dohousing) {
                // The first <housing> at any depth. Each of its ten T* blocks is optional and is
                // found by tag name at any depth under it.
                Node housingNode = ((Element) nl1.item(0)).getElementsByTagName("housing").item(0);
                if( housingNode != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tHousing: not null, id = " + id);
                    if( housingNode.getNodeType() == Node.ELEMENT_NODE ) {

                        Element elehousing = (Element) housingNode;
                        GDFHousing housing = new GDFHousing();

                        Node housingTAxialFinsNode = elehousing.getElementsByTagName("TAxialFins").item(0);
                        if( housingTAxialFinsNode != null ) {
                            parseHousingTAxialFins(housing, housingTAxialFinsNode);
                        }

                        Node housingTBearingNode = elehousing.getElementsByTagName("TBearing").item(0);
                        if( housingTBearingNode != null ) {
                            parseHousingTBearing(housing, housingTBearingNode);
                        }

                        Node housingTCowlingNode = elehousing.getElementsByTagName("TCowling").item(0);
                        if( housingTCowlingNode != null ) {
                            parseHousingTCowling(housing, housingTCowlingNode);
                        }

                        // Tag names must match exactly, so searching for "TEndcap" does not return
                        // a <TEndcapFlange> element.
                        Node housingTEndcapNode = elehousing.getElementsByTagName("TEndcap").item(0);
                        if( housingTEndcapNode != null ) {
                            parseHousingTEndcap(housing, housingTEndcapNode);
                        }

                        Node housingTEndcapFlangeNode = elehousing.getElementsByTagName("TEndcapFlange").item(0);
                        if( housingTEndcapFlangeNode != null ) {
                            parseHousingTEndcapFlange(housing, housingTEndcapFlangeNode);
                        }

                        Node housingTInternalFanNode = elehousing.getElementsByTagName("TInternalFan").item(0);
                        if( housingTInternalFanNode != null ) {
                            parseHousingTInternalFan(housing, housingTInternalFanNode);
                        }

                        Node housingTSPEEDLossesNode = elehousing.getElementsByTagName("TSPEEDLosses").item(0);
                        if( housingTSPEEDLossesNode != null ) {
                            parseHousingTSPEEDLosses(housing, housingTSPEEDLossesNode);
                        }

                        Node housingTSPEEDMaterialDataNode = elehousing.getElementsByTagName("TSPEEDMaterialData").item(0);
                        if( housingTSPEEDMaterialDataNode != null ) {
                            parseHousingTSPEEDMaterialData(housing, housingTSPEEDMaterialDataNode);
                        }

                        Node housingTSPEEDProvidedNode = elehousing.getElementsByTagName("TSPEEDProvided").item(0);
                        if( housingTSPEEDProvidedNode != null ) {
                            parseHousingTSPEEDProvided(housing, housingTSPEEDProvidedNode);
                        }

                        Node housingTWaterJacketNode = elehousing.getElementsByTagName("TWaterJacket").item(0);
                        if( housingTWaterJacketNode != null ) {
                            parseHousingTWaterJacket(housing, housingTWaterJacketNode);
                        }

                        // Blocks that are absent are simply not set on the new GDFHousing; no
                        // defaults are supplied for housing data.
                        _data.setGDFHousing(housing);


                        boolean printDebugHousingTAxialFinsNode       = false;
                        if( housingTAxialFinsNode != null ) {
                            if( printDebugHousingTAxialFinsNode) {
                                String testHousingTAxialFins = _data.getHousing().getHousingTAxialFins().getValue("Length");
                                System.out.println("/ttestHousingTAxialFins = "+ testHousingTAxialFins);
                            }
                        }

                        boolean printDebugHousingTBearingNode       = false;
                        if( housingTBearingNode != null ) {
                            if( printDebugHousingTBearingNode) {
                                String testHousingTBearing = _data.getHousing().getHousingTBearing().getValue("Thk");
                                System.out.println("/ttestHousingTBearing = "+ testHousingTBearing);
                            }
                        }


                        boolean printDebugHousingTCowlingNode       = false;
                        if( housingTCowlingNode != null ) {
                            if( printDebugHousingTCowlingNode) {
                                String testHousingTCowling = _data.getHousing().getHousingTCowling().getValue("HoleRadius");
                                System.out.println("/ttestHousingTCowling = "+ testHousingTCowling);
                            }
                        }

                        boolean printDebugHousingTEndcapNode       = false;
                        if( housingTEndcapNode != null ) {
                            if( printDebugHousingTEndcapNode) {
                                String testHousingTEndcap = _data.getHousing().getHousingTEndcap().getValue("OuterLength");
                                System.out.println("/ttestHousingTEndcap = "+ testHousingTEndcap);
                            }
                        }

                        boolean printDebugHousingTEndcapFlangeNode       = false;
                        if( housingTEndcapFlangeNode != null ) {
                            if( printDebugHousingTEndcapFlangeNode) {
                                String testHousingTEndcapFlange = _data.getHousing().getHousingTEndcapFlange().getValue("Width");
                                System.out.println("/ttestHousingTEndcapFlange = "+ testHousingTEndcapFlange);
                            }
                        }

                        boolean printDebugHousingTInternalFanNode       = false;
                        if( housingTInternalFanNode != null ) {
                            if( printDebugHousingTInternalFanNode) {
                                String testHousingTInternalFan = _data.getHousing().getHousingTInternalFan().getValue("BackplateWidth");
                                System.out.println("/ttestHousingTInternalFan = "+ testHousingTInternalFan);
                            }
                        }

                        boolean printDebugHousingTSPEEDLossesNode       = false;
                        if( housingTSPEEDLossesNode != null ) {
                            if( printDebugHousingTSPEEDLossesNode) {
                                String testHousingTSPEEDLosses = _data.getHousing().getHousingTSPEEDLosses().getValue("tc_Coil");
                                System.out.println("/ttestHousingTSPEEDLosses = "+ testHousingTSPEEDLosses);
                            }
                        }

                        boolean printDebugHousingTSPEEDMaterialDataNode       = false;
                        if( housingTSPEEDMaterialDataNode != null ) {
                            if( printDebugHousingTSPEEDMaterialDataNode) {
                                String testHousingTSPEEDMaterialData = _data.getHousing().getHousingTSPEEDMaterialData().getValue("WCu");
                                System.out.println("/ttestHousingTSPEEDMaterialData = "+ testHousingTSPEEDMaterialData);
                            }
                        }

                        boolean printDebugHousingTSPEEDProvidedNode       = false;
                        if( housingTSPEEDProvidedNode != null ) {
                            if( printDebugHousingTSPEEDProvidedNode) {
                                String testHousingTSPEEDProvided = _data.getHousing().getHousingTSPEEDProvided().getValue("rpm");
                                System.out.println("/ttestHousingTSPEEDProvided = "+ testHousingTSPEEDProvided);
                            }
                        }

                        boolean printDebugHousingTWaterJacketNode       = false;
                        if( housingTWaterJacketNode != null ) {
                            if( printDebugHousingTWaterJacketNode) {
                                String testHousingTWaterJacket = _data.getHousing().getHousingTWaterJacket().getValue("Length");
                                System.out.println("/ttestHousingTWaterJacket = "+ testHousingTWaterJacket);
                            }
                        }
                    }
                // Set whenever <housing> is found, whatever blocks it held.
                _data.setXGDFcontainsHousingInfo(true);

                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tHousing: null, id = " + id);
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: Housing: id = " + id  + "\n");
            }

            // Point contact data:

            boolean doPointcontacts = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doPointcontacts = true;
                }
            } else {
                if (id == 1) {
                    doPointcontacts = true;
                }
            }

            if(doPointcontacts) {

                // The first <pointcontacts>. Every <pc> below it, at any depth, becomes one named
                // contact in a single GDFPointContacts.
                Node pointcontactsNode = ((Element) nl1.item(0)).getElementsByTagName("pointcontacts").item(0);
                if( pointcontactsNode != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tPointContacts: not null, id = " + id);

                    if( pointcontactsNode.getNodeType() == Node.ELEMENT_NODE ) {

                        Element elepointcontacts = (Element) pointcontactsNode;

                        // Loop through all pointcontacts elements within the Element, i.e., all elements named "pc":
                        NodeList pointcontactprops = elepointcontacts.getElementsByTagName("pc");

                        GDFPointContacts pointContacts = new GDFPointContacts();

                        for(int pcs=0; pcs<pointcontactprops.getLength(); ++pcs) {
                            Node pointcontactNode = pointcontactprops.item(pcs);
                            if( pointcontactNode.getNodeType() == Node.ELEMENT_NODE ) {

                                boolean printDebugPointContactNode = false;
                                if( printDebugPointContactNode )
                                    System.out.println("\t\tpointcontact Node " + (pcs+1));
                                parsePointContacts( pointContacts, pointcontactNode);
                            }
                        }

                        _data.setPointContacts(pointContacts);

                    }

                // Unlike most section flags, this one is also set to false explicitly when the
                // element is absent.
                _data.setXGDFcontainsPointContacts(true);
                } else {
                    _data.setXGDFcontainsPointContacts(false);
                    if( _printDebugLoadStep )
                        System.out.println("\tPointContacts: null, id = " + id);
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: PointContacts: id = " + id  + "\n");
            }


            // GoTar information:
            boolean doGoTar = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doGoTar = true;
                }
            } else {
                if (id == 1) {
                    doGoTar = true;
                }
            }
            if(doGoTar) {
                // The first <gotarinformation> at any depth. No defaults are added when it is
                // missing.
                Node gotarNode = ((Element) nl1.item(0)).getElementsByTagName("gotarinformation").item(0);
                if( gotarNode != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tGoTar: not null, id = " + id);
                    if( gotarNode.getNodeType() == Node.ELEMENT_NODE ) {

                        Element elegotar = (Element) gotarNode;
                        GDFGotar gotar = new GDFGotar();

                        // parseGotarOpen reads <gotarinformation> itself, not a child of it, so
                        // that element's leaf children become the open values.
                        parseGotarOpen(gotar, gotarNode);

                        _data.setGDFGotar(gotar);

                        boolean printDebugGotarOpenNode       = false;
                        if( gotarNode != null ) {
                            if( printDebugGotarOpenNode) {
                                String testGotarOpen = _data.getGotar().getGotarOpen().getValue("GoTARFolder");
                                System.out.println("testGotarOpen = "+ testGotarOpen);
                            }
                        }
                    }

                    // Set whenever the element is found, even if it had no leaf children.
                    _data.setXGDFcontainsGotarInfo(true);
                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tGoTar: null, id = " + id);
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: GoTar: id = " + id  + "\n");
            }

            // GoSar information:
            boolean doGoSar = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doGoSar = true;
                }
            } else {
                if (id == 1) {
                    doGoSar = true;
                }
            }
            if(doGoSar) {
                // GoSar is read the same way as GoTar: the leaf children of the first
                // <gosarinformation> become the open values.
                Node gosarNode = ((Element) nl1.item(0)).getElementsByTagName("gosarinformation").item(0);
                if( gosarNode != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tGoSar: not null, id = " + id);
                    if( gosarNode.getNodeType() == Node.ELEMENT_NODE ) {

                        Element elegosar = (Element) gosarNode;
                        GDFGosar gosar = new GDFGosar();

                        parseGosarOpen(gosar, gosarNode);

                        _data.setGDFGosar(gosar);

                        boolean printDebugGosarOpenNode       = false;
                        if( gosarNode != null ) {
                            if( printDebugGosarOpenNode) {
                                String testGosarOpen = _data.getGosar().getGosarOpen().getValue("gosarmode");
                                System.out.println("testGosarOpen = "+ testGosarOpen);
                            }
                        }
                    }

                    _data.setXGDFcontainsGosarInfo(true);
                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tGoSar: null, id = " + id);
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: GoSar: id = " + id  + "\n");
            }


            // ThermalProperties information:
            boolean doThermalProperties = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doThermalProperties = true;
                }
            } else {
                if (id == 1) {
                    doThermalProperties = true;
                }
            }
            if(doThermalProperties) {
                // Leaf children of the first <thermalproperties> are stored on one
                // GDFThermalProperty, held by the new GDFThermalProperties.
                Node thermalPropertiesNode = ((Element) nl1.item(0)).getElementsByTagName("thermalproperties").item(0);
                if( thermalPropertiesNode != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tThermalProperties: not null, id = " + id);
                    if( thermalPropertiesNode.getNodeType() == Node.ELEMENT_NODE ) {

                        Element elethermalProperties = (Element) thermalPropertiesNode;
                        GDFThermalProperties thermalProperties = new GDFThermalProperties();

                        parseThermalProperty(thermalProperties, thermalPropertiesNode);

                        _data.setGDFThermalProperties(thermalProperties);

                        boolean printDebugThermalPropertyNode       = false;
                        if( thermalPropertiesNode != null ) {
                            if( printDebugThermalPropertyNode ) {
                                String testThermalProperty = _data.getThermalProperties().getThermalProperty().getValue("ct_enamel");
                                System.out.println("testThermalProperty = "+ testThermalProperty);
                            }
                        }
                    }

                    _data.setXGDFcontainsThermalPropertiesInfo(true);
                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tThermalProperties: null, id = " + id);
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: ThermalProperties: id = " + id  + "\n");
            }

            // GoFer information:
            boolean doGoFer = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doGoFer = true;
                }
            } else {
                if (id == 1) {
                    doGoFer = true;
                }
            }
            if(doGoFer) {
                // The first <goferinformation>. Its leaf children form the open values, and nine
                // named sub-blocks below it are each optional.
                Node goferNode = ((Element) nl1.item(0)).getElementsByTagName("goferinformation").item(0);

                if( goferNode != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tGoFer: not null, id = " + id);
                    if( goferNode.getNodeType() == Node.ELEMENT_NODE ) {

                        Element elegofer = (Element) goferNode;

                        GDFGofer gofer = new GDFGofer();
                        // Only leaf children go into the open values, so sub-blocks that have
                        // children are left to the readers below. An empty sub-block such as
                        // <general/> is a leaf and is stored here as "null".
                        parseGoferOpen(gofer, goferNode);
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: Open");

                        // GoferGeneral
                        Node goferGeneralNode = elegofer.getElementsByTagName("general").item(0);
                        if( goferGeneralNode != null ) {
                            parseGoferGeneral(gofer, goferGeneralNode);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: General");


                        // GoferMotor
                        Node goferMotorNode = elegofer.getElementsByTagName("motor").item(0);
                        // A missing <motor> is the only absent GoFer sub-block that gets a default
                        // object. The others are left unset on the new GDFGofer.
                        if( goferMotorNode != null ) {
                            parseGoferMotor(gofer, goferMotorNode);
                        } else {
                            // When <motor> is absent, Nslots and Npoles are written as "0" to the
                            // GoFer built here, which then replaces the one held by the data object.
                            GDFGoferMotor gofermotor = new GDFGoferMotor();
                            gofermotor.addValue(   "Nslots", "0");
                            gofermotor.addValue(  "Npoles", "0");
                            gofer.setGDFGoferMotor(gofermotor);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: Motor");


                        // GoferModel
                        Node goferModelNode = elegofer.getElementsByTagName("model").item(0);
                        // The search is scoped to <goferinformation>, so the document-level
                        // <model> matches here only if it is nested inside that element.
                        if( goferModelNode != null ) {
                            parseGoferModel(gofer, goferModelNode);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: Model");


                        // GoferArmature
                        Node goferArmatureNode = elegofer.getElementsByTagName("armature").item(0);
                        if( goferArmatureNode != null ) {
                            parseGoferArmature(gofer, goferArmatureNode);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: Armature");

                        // GoferPostDisplay
                        Node goferPostDisplayNode = elegofer.getElementsByTagName("post-display").item(0);
                        if( goferPostDisplayNode != null ) {
                            parseGoferPostDisplay(gofer, goferPostDisplayNode);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: Post-Display");


                        // GoferPcfeaOptions
                        Node goferPcfeaOptionsNode = elegofer.getElementsByTagName("pcfeaoptions").item(0);
                        if( goferPcfeaOptionsNode != null ) {
                            parseGoferPcfeaOptions(gofer, goferPcfeaOptionsNode);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: PcFEAOptions");


                        // GoferGDFgoferOptions
                        Node goferGDFgoferOptionsNode = elegofer.getElementsByTagName("gdfgoferoptions").item(0);
                        if( goferGDFgoferOptionsNode != null ) {
                            parseGoferGDFgoferOptions(gofer, goferGDFgoferOptionsNode);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: GoferOptions");


                        // GoferCurrents
                        Node goferCurrentsNode = elegofer.getElementsByTagName("currents").item(0);
                        // Each child element of <currents> becomes one phase;
                        // parseGoferCurrentPhases pairs its points.
                        if( goferCurrentsNode != null ) {
                            parseGoferCurrents(gofer, goferCurrentsNode);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: Currents");


                        // GoferWinding
                        Node goferWindingNode = elegofer.getElementsByTagName("windings").item(0);
                        if( goferWindingNode != null ) {
                            parseGoferWinding(gofer, goferWindingNode);
                        }
                        if( _printDebugLoadStep )
                            System.out.println("\t\tRead ModelInformation: GoFer: Winding");


                        // The finished GoFer, with every sub-block it found, is passed to _data in
                        // one call.
                        _data.setGDFGofer(gofer);

                        boolean printDebugGoferOpenNode       = false;
                        if( goferNode != null ) {
                            if( printDebugGoferOpenNode ) {
                                String testGoferOpen = _data.getGofer().getGoferOpen().getValue("programid");
                                System.out.println("testGoferOpen = "+ testGoferOpen);
                            }
                        }

                        boolean printDebugGoferGeneralNode       = false;
                        if( goferGeneralNode != null ) {
                            if( printDebugGoferGeneralNode ) {
                                String testGoferGeneral = _data.getGofer().getGoferGeneral().getValue("Gamma180");
                                System.out.println("testGoferGeneral = "+ testGoferGeneral);
                            }
                        }

                        boolean printDebugGoferMotorNode       = false;
                        if( goferMotorNode != null ) {
                            if( printDebugGoferMotorNode ) {
                                String testGoferMotor = _data.getGofer().getGoferMotor().getValue("rpm");
                                System.out.println("testGoferMotor = "+ testGoferMotor);
                            }
                        }

                        boolean printDebugGoferModelNode       = false;
                        if( goferModelNode != null ) {
                            if( printDebugGoferModelNode ) {
                                String testGoferModel = _data.getGofer().getGoferModel().getValue("RadA");
                                System.out.println("testGoferModel = "+ testGoferModel);
                            }
                        }



                        boolean printDebugGoferPostDisplayNode       = false;
                        if( goferPostDisplayNode != null ) {
                            if( printDebugGoferPostDisplayNode ) {
                                String testGoferPostDisplay = _data.getGofer().getGoferPostDisplay().getValue("Bmax");
                                System.out.println("testGoferPostDisplay = "+ testGoferPostDisplay);
                            }
                        }


                        boolean printDebugGoferPcfeaOptionsNode       = false;
                        if( goferPcfeaOptionsNode != null ) {
                            if( printDebugGoferPcfeaOptionsNode) {
                                String testGoferPcfeaOptions = _data.getGofer().getGoferPcfeaOptions().getValue("MaxNodes");
                                System.out.println("testGoferPcfeaOptions = "+ testGoferPcfeaOptions);
                            }
                        }


                        boolean printDebugGoferGDFgoferOptionsNode       = false;
                        if( goferGDFgoferOptionsNode != null ) {
                            if( printDebugGoferGDFgoferOptionsNode) {
                                String testGoferGDFgoferOptions = _data.getGofer().getGoferGDFgoferOptions().getValue("GDFVersion");
                                System.out.println("testGoferGDFgoferOptions = "+ testGoferGDFgoferOptions);
                            }
                        }


                        boolean printDebugGoferWindingNode       = false;
                        if( goferWindingNode != null ) {
                            if( printDebugGoferWindingNode) {
                                String testGoferWinding = _data.getGofer().getGoferWinding().getValue("PolarityStr");
                                System.out.println("testGoferWinding = "+ testGoferWinding);
                            }
                        }


                        boolean printDebugGoferCurrentsNode       = false;
                        if( goferCurrentsNode != null ) {
                            if( printDebugGoferCurrentsNode ) {
                                HashMap goferCurrentPhaseSets = _data.getGofer().getGoferCurrents().getGoferCurrentPhaseSets();
                                Iterator goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();
                                while( goferCurrentPhaseSetsIt.hasNext() ) {
                                    String phaseString = (String) goferCurrentPhaseSetsIt.next();
                                    GDFGoferCurrentPhase goferCurrentPhase = (GDFGoferCurrentPhase) goferCurrentPhaseSets.get(phaseString);
                                    Vector goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
                                    int j = 0;
                                    Iterator goferCurrentPointSetsIt = goferCurrentPointSets.iterator();
                                    while( goferCurrentPointSetsIt.hasNext() ) {
                                        GDFGoferCurrentPoint goferCurrentPoint = (GDFGoferCurrentPoint) goferCurrentPointSetsIt.next();
                                        Double Xth = goferCurrentPoint.getXth();
                                        Double iw = goferCurrentPoint.getIw();
                                        System.out.println("phase, pt. no., Xth, iw = " + phaseString + ", " + ++j + ", "  + Xth + ", " + iw);
                                    }
                                }
                            }
                        }


                        boolean printDebugGoferArmatureNode       = false;
                        if( goferArmatureNode != null ) {
                            if( printDebugGoferArmatureNode ) {
                                Vector goferArmatureSlotSets = _data.getGofer().getGoferArmature().getSlotSets();
                                Iterator goferArmatureSlotSetsIt = goferArmatureSlotSets.iterator();
                                while( goferArmatureSlotSetsIt.hasNext() ) {
                                    GDFGoferArmatureSlot goferArmatureSlot = (GDFGoferArmatureSlot) goferArmatureSlotSetsIt.next();

                                    String slotNo = goferArmatureSlot.getSlotNumber();
                                    Vector goferArmatureSlotClvSets = goferArmatureSlot.getClvSets();
                                    Iterator goferArmatureSlotClvSetsIt = goferArmatureSlotClvSets.iterator();
                                    while( goferArmatureSlotClvSetsIt.hasNext() ) {
                                        GDFGoferArmatureSlotClv goferArmatureSlotClv = (GDFGoferArmatureSlotClv) goferArmatureSlotClvSetsIt.next();
                                        String clvStep = goferArmatureSlotClv.getClvStep();
                                        HashMap goferArmatureSlotClvProperties = goferArmatureSlotClv.getProperties();
                                        Iterator goferArmatureSlotClvPropertiesIt = goferArmatureSlotClvProperties.keySet().iterator();
                                        while( goferArmatureSlotClvPropertiesIt.hasNext() ) {
                                            String propertyString = (String) goferArmatureSlotClvPropertiesIt.next();
                                            String propertyValue = (String) goferArmatureSlotClvProperties.get(propertyString);
                                            System.out.println("Parser: Slot No, CLV Step, Name, Value = " + slotNo + ", " + clvStep + ", " + propertyString + ", " + propertyValue);
                                        }
                                    }
                                }
                            }
                        // Set only when <armature> was found. The general GoFer flag below is set
                        // whenever <goferinformation> exists.
                        _data.setXGDFcontainsGoferArmatureInfo(true);
                        }
                    }

                _data.setXGDFcontainsGoferInfo(true);

                } else {
                    if( _printDebugLoadStep )
                        System.out.println("\tGoFer: null, id = " + id);
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: GoFer: id = " + id  + "\n");
            }


            // Winding data:

            boolean doWinding = false;
            if (_data.getGDFVersion() < 2.0) {
                if (id == 0) {
                    doWinding = true;
                }
            } else {
                if (id == 1) {
                    doWinding = true;
                }
            }

            if(doWinding) {

                boolean coilListFound   = false;
                boolean ewParamSetsFound = false;

                // The first <winding> at any depth. Because tag names match exactly, the
                // <windings> block inside <goferinformation> is not picked up.
                Node windingNode = ((Element) nl1.item(0)).getElementsByTagName("winding").item(0);

                if( windingNode != null ) {
                    if( _printDebugLoadStep )
                        System.out.println("\tWinding: not null, id = " + id);
                    if( windingNode.getNodeType() == Node.ELEMENT_NODE ) {
                        Element eleWinding = (Element) windingNode;
                        GDFWinding winding = new GDFWinding();

                        Node coilListNode = eleWinding.getElementsByTagName("coillist").item(0);
                        if( coilListNode != null ) {
                            if( _printDebugLoadStep )
                                System.out.println("\tWinding: coillist: not null, id = " + id);
                            parseCoilList(winding, coilListNode);
                            coilListFound = true;
                        } else {
                            if( _printDebugLoadStep )
                                System.out.println("\tWinding: coillist: null, id = " + id);
                        }

                        Node ewParamSetsNode = eleWinding.getElementsByTagName("ewparams").item(0);
                        if( ewParamSetsNode != null ) {
                            if( _printDebugLoadStep )
                                System.out.println("\tWinding: ewParamSets: not null, id = " + id);
                            parseEWParameterSets(winding, ewParamSetsNode);
                            ewParamSetsFound = true;
                        } else {
                            if( _printDebugLoadStep )
                                System.out.println("\tWinding: ewParamSets: null, id = " + id);
                            // Without <ewparams>, a single set keyed "1" is supplied, with
                            // elbow1radius, elbow1extension and elbow2radius all "0". The set
                            // count and has-parameters flag that parseEWParameterSets writes are
                            // not touched on this path.
                            GDFEWParam ewp = new GDFEWParam("1");
                            ewp.addProperty("elbow1radius", "0");
                            ewp.addProperty("elbow1extension", "0");
                            ewp.addProperty("elbow2radius", "0");
                            GDFEWParamSets ewparamSets =new GDFEWParamSets();
                            ewparamSets.addEWParam("1", ewp);
                            winding.setEWParamSets(ewparamSets);
                        }

                        _data.setGDFWinding(winding);


                        boolean printDebugWindingNode       = false;
                        if( printDebugWindingNode) {
                            String ext3 = _data.getWinding().getEWParamSets().getEWParam("3").getProperty("elbow1extension");
                            System.out.println("ext3 = "+ext3);
                        }
                    }

                    if( _printDebugLoadStep )
                        System.out.println("\tWinding: coilListFound = " + coilListFound);
                    if( _printDebugLoadStep )
                        System.out.println("\tWinding: ewParamSetsFound = " + ewParamSetsFound);

                    // The winding-data flag depends only on <coillist>. A winding with only
                    // <ewparams> is stored but not flagged.
                    if( coilListFound )
                    _data.setXGDFcontainsWindingData(true);
                } else {
                   if( _printDebugLoadStep )
                       System.out.println("\tWinding: null, id = " + id);
                }
                if( _printDebugLoadStep )
                    System.out.println("\tRead ModelInformation: Winding: id = " + id  + "\n");
            }
        }


        /**
         * Copies each direct child element of <programversion> into a property keyed by its tag
         * name; for example, <major>3</major> gives major = "3".
         */
        private void parseProgramVersion(GDFProgramVersion programversion, Node nodeProgramVersion) {
            NodeList nlProgramVersionList = nodeProgramVersion.getChildNodes();
            for( int i=0; i<nlProgramVersionList.getLength(); i++ ) {
                Node programversionNode = nlProgramVersionList.item(i);
                if (programversionNode.getNodeType() == Node.ELEMENT_NODE) {
                    String programversionPropertyName = programversionNode.getNodeName();
                    Element eleProgramVersionProperty = (Element) programversionNode;
                    programversion.addProperty(programversionPropertyName, parseStringValue(eleProgramVersionProperty));
                    boolean printDebugProgramVersionProperties = false;
                    if( printDebugProgramVersionProperties) {
                        System.out.println("\t\t\tprogramversionPropertyName = "
                                + programversionNode.getNodeName()
                                + ", parseStringValue(e) = "
                                + parseStringValue(eleProgramVersionProperty));
                    }
                }
            }
        }


        /**
         * One <pc> becomes a GDFPointContact, named by its name attribute and holding each of its
         * child elements as a property.
         */
        private void parsePointContacts(GDFPointContacts pointContacts, Node nodePointcontactProperty) {
            Node pointcontactNode = nodePointcontactProperty;
            Element eleParam = (Element) pointcontactNode;

            String name = eleParam.getAttribute("name");

            boolean printDebugPointContactNode = false;
            if( printDebugPointContactNode )
                System.out.println("\t\t\tname = " + name );

            GDFPointContact pointContact = new GDFPointContact(name);

            parsePointContactProperties(pointContact, pointcontactNode);

            pointContacts.addPointContact(pointContact);

        }



        /**
         * All direct child elements are stored by tag name. Unlike the housing and GoFer readers,
         * there is no leaf check here.
         */
        private void parsePointContactProperties(GDFPointContact pointContact, Node nodePointcontactProperty) {
            NodeList nlProperty = nodePointcontactProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String pointContactPropertyName = n.getNodeName();

                    Element e = (Element) n;
                    pointContact.addProperty(pointContactPropertyName, parseStringValue(e));

                    boolean printDebugPointContactProperties = false;
                    if( printDebugPointContactProperties) {
                        System.out.println("\t\t\tpointContactPropertyName = "
                                + n.getNodeName()
                                + ", parseStringValue(e) = "
                                + parseStringValue(e));
                    }
                }
            }
        }

        /**
         * Fills a new GDFSkewRotor from the <rotor> element and sets it on the given GDFSkew,
         * which parseModelInformation then hands to _data.
         */
        private void parseSkewRotor(GDFSkew skew, Node nodeSkewrotor) {
            Node skewrotorNode = nodeSkewrotor;
            Element eleRotor = (Element) skewrotorNode;
            GDFSkewRotor skewrotor = new GDFSkewRotor();

            parseSkewRotorProperties(skewrotor, skewrotorNode);
            skew.setGDFSkewRotor(skewrotor);
        }

        /**
         * Stores every direct child element as a rotor value keyed by tag name, with no leaf
         * check. For example, <angle>7,5</angle> is stored as "7.5".
         */
        private void parseSkewRotorProperties(GDFSkewRotor skewrotor, Node nodeSkewrotorProperty) {
            NodeList nlProperty = nodeSkewrotorProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String skewrotorPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    skewrotor.addValue(skewrotorPropertyName, parseStringValue(e));

                    boolean printDebugSkewRotorProperties = false;
                    if( printDebugSkewRotorProperties) {
                        System.out.println("\tskewrotorPropertyName = "
                                + n.getNodeName()
                                + ", parseStringValue(e) = "
                                + parseStringValue(e));
                    }
                }
            }
        }

        /**
         * Stator counterpart of parseSkewRotor: fills a new GDFSkewStator from <stator> and sets
         * it on the given skew.
         */
        private void parseSkewStator(GDFSkew skew, Node nodeSkewstator) {
            Node skewstatorNode = nodeSkewstator;
            Element eleStator = (Element) skewstatorNode;
            GDFSkewStator skewstator = new GDFSkewStator();

            parseSkewStatorProperties(skewstator, skewstatorNode);
            skew.setGDFSkewStator(skewstator);
        }

        /**
         * Every direct child element of <stator> becomes a value under its tag name. The same
         * comma-to-dot change applies, so numeric text keeps a dot decimal mark.
         */
        private void parseSkewStatorProperties(GDFSkewStator skewstator, Node nodeSkewstatorProperty) {
            NodeList nlProperty = nodeSkewstatorProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String skewstatorPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    skewstator.addValue(skewstatorPropertyName, parseStringValue(e));

                    boolean printDebugSkewStatorProperties = false;
                    if( printDebugSkewStatorProperties) {
                        System.out.println("\tskewstatorPropertyName = "
                                + n.getNodeName()
                                + ", parseStringValue(e) = "
                                + parseStringValue(e));
                    }
                }
            }
        }

    // Housing data:
        private void parseHousingTAxialFins(GDFHousing housing, Node nodeHousingTAxialFins) {
            // Fills a new GDFHousingTAxialFins from the element and sets it on the housing being
            // built. _data sees it only when parseModelInformation stores the whole housing.
            Node TAxialFinsNode = nodeHousingTAxialFins;
            Element eleTAxialFins = (Element) TAxialFinsNode;
            GDFHousingTAxialFins housingTAxialFins = new GDFHousingTAxialFins();

            parseHousingTAxialFinsProperties(housingTAxialFins, TAxialFinsNode);
            housing.setGDFHousingTAxialFins(housingTAxialFins);
        }

        /**
         * Only direct children are visited, and each leaf child is keyed by its tag name; for
         * example, <Length>120</Length> gives Length = "120", the key the debug check reads.
         */
        private void parseHousingTAxialFinsProperties(GDFHousingTAxialFins housingTAxialFins, Node nodeHousingTAxialFinsProperty) {
            NodeList nlProperty = nodeHousingTAxialFinsProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTAxialFinsPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    // Elements with child elements are skipped:
                    if( ! hasChildElements(e) ) {
                        housingTAxialFins.addValue(housingTAxialFinsPropertyName, parseStringValue(e));

                        boolean printDebugHousingTAxialFinsProperties = false;
                        if( printDebugHousingTAxialFinsProperties) {
                            System.out.println("\thousingTAxialFinsPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Same pattern for <TBearing>: a new holder is filled from the element's leaf children and
         * set on the housing.
         */
        private void parseHousingTBearing(GDFHousing housing, Node nodeHousingTBearing) {
            Node TBearingNode = nodeHousingTBearing;
            Element eleTBearing = (Element) TBearingNode;
            GDFHousingTBearing housingTBearing = new GDFHousingTBearing();

            parseHousingTBearingProperties(housingTBearing, TBearingNode);
            housing.setGDFHousingTBearing(housingTBearing);
        }

        /**
         * Leaf children are keyed by tag, so a leaf <Thk> is stored under "Thk". A child with
         * nested elements is dropped, together with everything nested in it.
         */
        private void parseHousingTBearingProperties(GDFHousingTBearing housingTBearing, Node nodeHousingTBearingProperty) {
            NodeList nlProperty = nodeHousingTBearingProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTBearingPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTBearing.addValue(housingTBearingPropertyName, parseStringValue(e));

                        boolean printDebugHousingTBearingProperties = false;
                        if( printDebugHousingTBearingProperties) {
                            System.out.println("\thousingTBearingPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the cowling holder from <TCowling> and attaches it to the housing; this is the
         * only place it is created.
         */
        private void parseHousingTCowling(GDFHousing housing, Node nodeHousingTCowling) {
            Node TCowlingNode = nodeHousingTCowling;
            Element eleTCowling = (Element) TCowlingNode;
            GDFHousingTCowling housingTCowling = new GDFHousingTCowling();

            parseHousingTCowlingProperties(housingTCowling, TCowlingNode);
            housing.setGDFHousingTCowling(housingTCowling);
        }

        /**
         * Each leaf child becomes one value, so <HoleRadius>4,5</HoleRadius> is stored under
         * "HoleRadius" as "4.5".
         */
        private void parseHousingTCowlingProperties(GDFHousingTCowling housingTCowling, Node nodeHousingTCowlingProperty) {
            NodeList nlProperty = nodeHousingTCowlingProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTCowlingPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTCowling.addValue(housingTCowlingPropertyName, parseStringValue(e));

                        boolean printDebugHousingTCowlingProperties = false;
                        if( printDebugHousingTCowlingProperties) {
                            System.out.println("\thousingTCowlingPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the end-cap holder from <TEndcap>, which is located by exact tag match, and sets
         * it on the housing.
         */
        private void parseHousingTEndcap(GDFHousing housing, Node nodeHousingTEndcap) {
            Node TEndcapNode = nodeHousingTEndcap;
            Element eleTEndcap = (Element) TEndcapNode;
            GDFHousingTEndcap housingTEndcap = new GDFHousingTEndcap();

            parseHousingTEndcapProperties(housingTEndcap, TEndcapNode);
            housing.setGDFHousingTEndcap(housingTEndcap);
        }

        /**
         * Leaf children only; for example, a leaf <OuterLength> is stored under that exact,
         * case-sensitive name.
         */
        private void parseHousingTEndcapProperties(GDFHousingTEndcap housingTEndcap, Node nodeHousingTEndcapProperty) {
            NodeList nlProperty = nodeHousingTEndcapProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTEndcapPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTEndcap.addValue(housingTEndcapPropertyName, parseStringValue(e));

                        boolean printDebugHousingTEndcapProperties = false;
                        if( printDebugHousingTEndcapProperties) {
                            System.out.println("\thousingTEndcapPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the end-cap flange holder from <TEndcapFlange> and sets it on the housing,
         * separate from the end-cap holder.
         */
        private void parseHousingTEndcapFlange(GDFHousing housing, Node nodeHousingTEndcapFlange) {
            Node TEndcapFlangeNode = nodeHousingTEndcapFlange;
            Element eleTEndcapFlange = (Element) TEndcapFlangeNode;
            GDFHousingTEndcapFlange housingTEndcapFlange = new GDFHousingTEndcapFlange();

            parseHousingTEndcapFlangeProperties(housingTEndcapFlange, TEndcapFlangeNode);
            housing.setGDFHousingTEndcapFlange(housingTEndcapFlange);
        }

        /**
         * A leaf <Width> child is stored under "Width"; non-leaf children are skipped by the leaf
         * check.
         */
        private void parseHousingTEndcapFlangeProperties(GDFHousingTEndcapFlange housingTEndcapFlange, Node nodeHousingTEndcapFlangeProperty) {
            NodeList nlProperty = nodeHousingTEndcapFlangeProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTEndcapFlangePropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTEndcapFlange.addValue(housingTEndcapFlangePropertyName, parseStringValue(e));

                        boolean printDebugHousingTEndcapFlangeProperties = false;
                        if( printDebugHousingTEndcapFlangeProperties) {
                            System.out.println("\thousingTEndcapFlangePropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the internal fan holder from <TInternalFan> and sets it on the housing.
         */
        private void parseHousingTInternalFan(GDFHousing housing, Node nodeHousingTInternalFan) {
            Node TInternalFanNode = nodeHousingTInternalFan;
            Element eleTInternalFan = (Element) TInternalFanNode;
            GDFHousingTInternalFan housingTInternalFan = new GDFHousingTInternalFan();

            parseHousingTInternalFanProperties(housingTInternalFan, TInternalFanNode);
            housing.setGDFHousingTInternalFan(housingTInternalFan);
        }

        /**
         * Leaf children become values by tag name, for example "BackplateWidth". An empty leaf is
         * stored as "null".
         */
        private void parseHousingTInternalFanProperties(GDFHousingTInternalFan housingTInternalFan, Node nodeHousingTInternalFanProperty) {
            NodeList nlProperty = nodeHousingTInternalFanProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTInternalFanPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTInternalFan.addValue(housingTInternalFanPropertyName, parseStringValue(e));

                        boolean printDebugHousingTInternalFanProperties = false;
                        if( printDebugHousingTInternalFanProperties) {
                            System.out.println("\thousingTInternalFanPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the losses holder from <TSPEEDLosses> and sets it on the housing.
         */
        private void parseHousingTSPEEDLosses(GDFHousing housing, Node nodeHousingTSPEEDLosses) {
            Node TSPEEDLossesNode = nodeHousingTSPEEDLosses;
            Element eleTSPEEDLosses = (Element) TSPEEDLossesNode;
            GDFHousingTSPEEDLosses housingTSPEEDLosses = new GDFHousingTSPEEDLosses();

            parseHousingTSPEEDLossesProperties(housingTSPEEDLosses, TSPEEDLossesNode);
            housing.setGDFHousingTSPEEDLosses(housingTSPEEDLosses);
        }

        /**
         * Keys keep the element's exact tag, underscores included, so <tc_Coil> is stored as
         * "tc_Coil".
         */
        private void parseHousingTSPEEDLossesProperties(GDFHousingTSPEEDLosses housingTSPEEDLosses, Node nodeHousingTSPEEDLossesProperty) {
            NodeList nlProperty = nodeHousingTSPEEDLossesProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTSPEEDLossesPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTSPEEDLosses.addValue(housingTSPEEDLossesPropertyName, parseStringValue(e));

                        boolean printDebugHousingTSPEEDLossesProperties = false;
                        if( printDebugHousingTSPEEDLossesProperties) {
                            System.out.println("\thousingTSPEEDLossesPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the material data holder from <TSPEEDMaterialData> and sets it on the housing.
         */
        private void parseHousingTSPEEDMaterialData(GDFHousing housing, Node nodeHousingTSPEEDMaterialData) {
            Node TSPEEDMaterialDataNode = nodeHousingTSPEEDMaterialData;
            Element eleTSPEEDMaterialData = (Element) TSPEEDMaterialDataNode;
            GDFHousingTSPEEDMaterialData housingTSPEEDMaterialData = new GDFHousingTSPEEDMaterialData();

            parseHousingTSPEEDMaterialDataProperties(housingTSPEEDMaterialData, TSPEEDMaterialDataNode);
            housing.setGDFHousingTSPEEDMaterialData(housingTSPEEDMaterialData);
        }

        /**
         * Leaf children such as <WCu> are stored under their tag names; any nested group is left
         * out.
         */
        private void parseHousingTSPEEDMaterialDataProperties(GDFHousingTSPEEDMaterialData housingTSPEEDMaterialData, Node nodeHousingTSPEEDMaterialDataProperty) {
            NodeList nlProperty = nodeHousingTSPEEDMaterialDataProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTSPEEDMaterialDataPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTSPEEDMaterialData.addValue(housingTSPEEDMaterialDataPropertyName, parseStringValue(e));

                        boolean printDebugHousingTSPEEDMaterialDataProperties = false;
                        if( printDebugHousingTSPEEDMaterialDataProperties) {
                            System.out.println("\thousingTSPEEDMaterialDataPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the provided-values holder from <TSPEEDProvided> and sets it on the housing.
         */
        private void parseHousingTSPEEDProvided(GDFHousing housing, Node nodeHousingTSPEEDProvided) {
            Node TSPEEDProvidedNode = nodeHousingTSPEEDProvided;
            Element eleTSPEEDProvided = (Element) TSPEEDProvidedNode;
            GDFHousingTSPEEDProvided housingTSPEEDProvided = new GDFHousingTSPEEDProvided();

            parseHousingTSPEEDProvidedProperties(housingTSPEEDProvided, TSPEEDProvidedNode);
            housing.setGDFHousingTSPEEDProvided(housingTSPEEDProvided);
        }

        /**
         * A leaf <rpm> is stored under "rpm". Values stay strings; no numeric parsing happens
         * here.
         */
        private void parseHousingTSPEEDProvidedProperties(GDFHousingTSPEEDProvided housingTSPEEDProvided, Node nodeHousingTSPEEDProvidedProperty) {
            NodeList nlProperty = nodeHousingTSPEEDProvidedProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTSPEEDProvidedPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTSPEEDProvided.addValue(housingTSPEEDProvidedPropertyName, parseStringValue(e));

                        boolean printDebugHousingTSPEEDProvidedProperties = false;
                        if( printDebugHousingTSPEEDProvidedProperties) {
                            System.out.println("\thousingTSPEEDProvidedPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the water jacket holder from <TWaterJacket> and sets it on the housing.
         */
        private void parseHousingTWaterJacket(GDFHousing housing, Node nodeHousingTWaterJacket) {
            Node TWaterJacketNode = nodeHousingTWaterJacket;
            Element eleTWaterJacket = (Element) TWaterJacketNode;
            GDFHousingTWaterJacket housingTWaterJacket = new GDFHousingTWaterJacket();

            parseHousingTWaterJacketProperties(housingTWaterJacket, TWaterJacketNode);
            housing.setGDFHousingTWaterJacket(housingTWaterJacket);
        }

        /**
         * Leaf children become values by tag name. A <Length> here is kept apart from the axial
         * fins' <Length> because each block has its own holder.
         */
        private void parseHousingTWaterJacketProperties(GDFHousingTWaterJacket housingTWaterJacket, Node nodeHousingTWaterJacketProperty) {
            NodeList nlProperty = nodeHousingTWaterJacketProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String housingTWaterJacketPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        housingTWaterJacket.addValue(housingTWaterJacketPropertyName, parseStringValue(e));

                        boolean printDebugHousingTWaterJacketProperties = false;
                        if( printDebugHousingTWaterJacketProperties) {
                            System.out.println("\thousingTWaterJacketPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the open values directly from the <gotarinformation> element passed in; there is
         * no <open> child to look for.
         */
        private void parseGotarOpen(GDFGotar gotar, Node nodeGotarOpen) {
            Node openNode = nodeGotarOpen;
            Element eleOpen = (Element) openNode;
            GDFGotarOpen gotaropen = new GDFGotarOpen();

            parseGotarOpenProperties(gotaropen, openNode);
            gotar.setGDFGotarOpen(gotaropen);
        }

        /**
         * Leaf children of <gotarinformation> become values by tag name; for example, a leaf
         * <GoTARFolder> is stored under "GoTARFolder".
         */
        private void parseGotarOpenProperties(GDFGotarOpen gotaropen, Node nodeGotarOpenProperty) {
            NodeList nlProperty = nodeGotarOpenProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String gotaropenPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        gotaropen.addValue(gotaropenPropertyName, parseStringValue(e));

                        boolean printDebugGotarOpenProperties = false;
                        if( printDebugGotarOpenProperties ) {
                            System.out.println("\tgotaropenPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the GoSar open values from the <gosarinformation> element itself and sets them on
         * the given GDFGosar.
         */
        private void parseGosarOpen(GDFGosar gosar, Node nodeGosarOpen) {
            Node openNode = nodeGosarOpen;
            Element eleOpen = (Element) openNode;
            GDFGosarOpen gosaropen = new GDFGosarOpen();

            parseGosarOpenProperties(gosaropen, openNode);
            gosar.setGDFGosarOpen(gosaropen);
        }

        /**
         * Leaf children such as <gosarmode> are stored under their tag names; children with nested
         * elements are skipped.
         */
        private void parseGosarOpenProperties(GDFGosarOpen gosaropen, Node nodeGosarOpenProperty) {
            NodeList nlProperty = nodeGosarOpenProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String gosaropenPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        gosaropen.addValue(gosaropenPropertyName, parseStringValue(e));

                        boolean printDebugGosarOpenProperties = false;
                        if( printDebugGosarOpenProperties ) {
                            System.out.println("\tgosaropenPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }

        /**
         * Fills one GDFThermalProperty from the <thermalproperties> element and sets it on the
         * given GDFThermalProperties.
         */
        private void parseThermalProperty(GDFThermalProperties thermalProperties, Node nodeThermalProperty) {
            Node openNode = nodeThermalProperty;
            Element eleOpen = (Element) openNode;
            GDFThermalProperty thermalProperty = new GDFThermalProperty();

            parseThermalPropertyProperties(thermalProperty, openNode);
            thermalProperties.setGDFThermalProperty(thermalProperty);

        }


        /**
         * Each leaf child becomes one thermal value keyed by its tag name, for example
         * "ct_enamel".
         */
        private void parseThermalPropertyProperties(GDFThermalProperty thermalProperty, Node nodeThermalProperty) {
            NodeList nlProperty = nodeThermalProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String thermalPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        thermalProperty.addValue(thermalPropertyName, parseStringValue(e));

                        boolean printDebugThermalPropertyName = false;
                        if( printDebugThermalPropertyName ) {
                            System.out.println("\tthermalPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Builds the GoFer open values from the <goferinformation> element itself. Its sub-blocks
         * are read by the separate readers below.
         */
        private void parseGoferOpen(GDFGofer gofer, Node nodeGoferOpen) {
            Node openNode = nodeGoferOpen;
            Element eleOpen = (Element) openNode;
            GDFGoferOpen goferopen = new GDFGoferOpen();

            parseGoferOpenProperties(goferopen, openNode);
            gofer.setGDFGoferOpen(goferopen);
        }

        /**
         * Only leaf children are kept, so a value such as <programid>2</programid> lands here,
         * while <general> or <motor> blocks with children do not.
         */
        private void parseGoferOpenProperties(GDFGoferOpen goferopen, Node nodeGoferOpenProperty) {
            NodeList nlProperty = nodeGoferOpenProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String goferopenPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        goferopen.addValue(goferopenPropertyName, parseStringValue(e));

                        boolean printDebugGoferOpenProperties = false;
                        if( printDebugGoferOpenProperties ) {
                            System.out.println("\tgoferopenPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Fills a new GDFGoferGeneral from the <general> element and sets it on the given GoFer.
         */
        private void parseGoferGeneral(GDFGofer gofer, Node nodeGoferGeneral) {
            Node generalNode = nodeGoferGeneral;
            Element eleGeneral = (Element) generalNode;
            GDFGoferGeneral gofergeneral = new GDFGoferGeneral();

            parseGoferGeneralProperties(gofergeneral, generalNode);
            gofer.setGDFGoferGeneral(gofergeneral);
        }

        /**
         * Leaf children of <general> become values by tag name, for example "Gamma180".
         */
        private void parseGoferGeneralProperties(GDFGoferGeneral gofergeneral, Node nodeGoferGeneralProperty) {
            NodeList nlProperty = nodeGoferGeneralProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String gofergeneralPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        gofergeneral.addValue(gofergeneralPropertyName, parseStringValue(e));

                        boolean printDebugGoferGeneralProperties = false;
                        if( printDebugGoferGeneralProperties ) {
                            System.out.println("\tgofergeneralPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Fills a new GDFGoferMotor from <motor>. When <motor> is missing, parseModelInformation
         * supplies its own default motor instead of calling this.
         */
        private void parseGoferMotor(GDFGofer gofer, Node nodeGoferMotor) {
            Node motorNode = nodeGoferMotor;
            Element eleMotor = (Element) motorNode;
            GDFGoferMotor gofermotor = new GDFGoferMotor();

            parseGoferMotorProperties(gofermotor, motorNode);
            gofer.setGDFGoferMotor(gofermotor);
        }

        /**
         * Leaf children of <motor> become values by tag name; for example, <rpm>1500</rpm> gives
         * rpm = "1500".
         */
        private void parseGoferMotorProperties(GDFGoferMotor gofermotor, Node nodeGoferMotorProperty) {
            NodeList nlProperty = nodeGoferMotorProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String gofermotorPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        gofermotor.addValue(gofermotorPropertyName, parseStringValue(e));

                        boolean printDebugGoferMotorProperties = false;
                        if( printDebugGoferMotorProperties ) {
                            System.out.println("\tgofermotorPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Fills a new GDFGoferModel from the <model> found inside <goferinformation> and sets it
         * on the given GoFer.
         */
        private void parseGoferModel(GDFGofer gofer, Node nodeGoferModel) {
            Node modelNode = nodeGoferModel;
            Element eleModel = (Element) modelNode;
            GDFGoferModel gofermodel = new GDFGoferModel();

            parseGoferModelProperties(gofermodel, modelNode);
            gofer.setGDFGoferModel(gofermodel);
        }

        /**
         * Leaf children become values by tag name, for example "RadA". Commas are turned into dots
         * as in every string read.
         */
        private void parseGoferModelProperties(GDFGoferModel gofermodel, Node nodeGoferModelProperty) {
            NodeList nlProperty = nodeGoferModelProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String gofermodelPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        gofermodel.addValue(gofermodelPropertyName, parseStringValue(e));

                        boolean printDebugGoferModelProperties = false;
                        if( printDebugGoferModelProperties ) {
                            System.out.println("\tgofermodelPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }

        /**
         * Fills a new GDFGoferWinding from the <windings> element of the GoFer block, apart from
         * the coil data read in the winding section.
         */
        private void parseGoferWinding(GDFGofer gofer, Node nodeGoferWinding) {
            Node windingNode = nodeGoferWinding;
            Element eleWinding = (Element) windingNode;
            GDFGoferWinding goferwinding = new GDFGoferWinding();

            parseGoferWindingProperties(goferwinding, windingNode);
            gofer.setGDFGoferWinding(goferwinding);
        }

        /**
         * Leaf children of <windings> become values by tag name; for example, a leaf <PolarityStr>
         * is stored as text under "PolarityStr".
         */
        private void parseGoferWindingProperties(GDFGoferWinding goferwinding, Node nodeGoferWindingProperty) {
            NodeList nlProperty = nodeGoferWindingProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String goferwindingPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        goferwinding.addValue(goferwindingPropertyName, parseStringValue(e));

                        boolean printDebugGoferWindingProperties = false;
                        if( printDebugGoferWindingProperties ) {
                            System.out.println("\tgoferwindingPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Fills a new GDFGoferPostDisplay from <post-display> and sets it on the given GoFer.
         */
        private void parseGoferPostDisplay(GDFGofer gofer, Node nodeGoferPostDisplay) {
            Node postdisplayNode = nodeGoferPostDisplay;
            Element elePostDisplay = (Element) postdisplayNode;
            GDFGoferPostDisplay goferpostdisplay = new GDFGoferPostDisplay();

            parseGoferPostDisplayProperties(goferpostdisplay, postdisplayNode);
            gofer.setGDFGoferPostDisplay(goferpostdisplay);
        }

        /**
         * Leaf children become values by tag name, for example "Bmax".
         */
        private void parseGoferPostDisplayProperties(GDFGoferPostDisplay goferpostdisplay, Node nodeGoferPostDisplayProperty) {
            NodeList nlProperty = nodeGoferPostDisplayProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String goferpostdisplayPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        goferpostdisplay.addValue(goferpostdisplayPropertyName, parseStringValue(e));

                        boolean printDebugGoferPostDisplayProperties = false;
                        if( printDebugGoferPostDisplayProperties ) {
                            System.out.println("\tgoferpostdisplayPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Fills a new GDFGoferPcfeaOptions from <pcfeaoptions> and sets it on the given GoFer.
         */
        private void parseGoferPcfeaOptions(GDFGofer gofer, Node nodeGoferPcfeaOptions) {
            Node pcfeaoptionsNode = nodeGoferPcfeaOptions;
            Element elePcfeaoptions = (Element) pcfeaoptionsNode;
            GDFGoferPcfeaOptions goferpcfeaoptions = new GDFGoferPcfeaOptions();

            parseGoferPcfeaOptionsProperties(goferpcfeaoptions, pcfeaoptionsNode);
            gofer.setGDFGoferPcfeaOptions(goferpcfeaoptions);
        }

        /**
         * Leaf children become option values by tag name, for example "MaxNodes"; the values stay
         * as text.
         */
        private void parseGoferPcfeaOptionsProperties(GDFGoferPcfeaOptions goferpcfeaoptions, Node nodeGoferPcfeaOptionsProperty) {
            NodeList nlProperty = nodeGoferPcfeaOptionsProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String goferpcfeaoptionsPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        goferpcfeaoptions.addValue(goferpcfeaoptionsPropertyName, parseStringValue(e));

                        boolean printDebugGoferPcfeaoptionsProperties = false;
                        if( printDebugGoferPcfeaoptionsProperties ) {
                            System.out.println("\tgoferpcfeaoptionsPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Fills a new GDFGoferGDFgoferOptions from <gdfgoferoptions> and sets it on the given
         * GoFer.
         */
        private void parseGoferGDFgoferOptions(GDFGofer gofer, Node nodeGoferGDFgoferOptions) {
            Node gdfgoferoptionsNode = nodeGoferGDFgoferOptions;
            Element eleGDFgoferOptions = (Element) gdfgoferoptionsNode;
            GDFGoferGDFgoferOptions gofergdfgoferoptions = new GDFGoferGDFgoferOptions();

            parseGoferGDFgoferOptionsProperties(gofergdfgoferoptions, gdfgoferoptionsNode);
            gofer.setGDFGoferGDFgoferOptions(gofergdfgoferoptions);
        }

        /**
         * Leaf children become option values by tag name. A <GDFVersion> stored here is separate
         * from the version load reads from <GDF>.
         */
        private void parseGoferGDFgoferOptionsProperties(GDFGoferGDFgoferOptions gofergdfgoferoptions, Node nodeGoferGDFgoferOptionsProperty) {
            NodeList nlProperty = nodeGoferGDFgoferOptionsProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String gofergdfgoferoptionsPropertyName = n.getNodeName();

                    Element e = (Element) n;

                    if( ! hasChildElements(e) ) {
                        gofergdfgoferoptions.addValue(gofergdfgoferoptionsPropertyName, parseStringValue(e));

                        boolean printDebugGoferGDFgoferoptionsProperties = false;
                        if( printDebugGoferGDFgoferoptionsProperties ) {
                            System.out.println("\tgofergdfgoferoptionsPropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


    // *************
    // Currents:
    // *************
        private void parseGoferCurrents(GDFGofer gofer, Node nodeGoferCurrents) {
            // Each child element of <currents> is one phase keyed by its tag name, so a child <A>
            // becomes phase "A". The whitespace text between children is skipped.
            Node goferCurrentsNode = nodeGoferCurrents;
            if( goferCurrentsNode.getNodeType() == Node.ELEMENT_NODE ) {
                Element eleGoferCurrents = (Element) goferCurrentsNode;

                NodeList nlGoferCurrentsList = goferCurrentsNode.getChildNodes();

                GDFGoferCurrents goferCurrents = new GDFGoferCurrents();

                for( int i=0; i<nlGoferCurrentsList.getLength(); i++ ) {
                    Node goferPhaseNode = nlGoferCurrentsList.item(i);
                    if( goferPhaseNode.getNodeType() == Node.ELEMENT_NODE ) {
                        String goferPhaseString = goferPhaseNode.getNodeName();
                        parseGoferCurrentPhases(goferCurrents, goferPhaseString, goferPhaseNode);
                    }
                }
                gofer.setGDFGoferCurrents(goferCurrents);
            }
        }


        /**
         * Builds one phase from a flat run of <Xth>, <iw> and <Nwfm> siblings. The phase stores
         * the last Nwfm seen once a point has been added, also one that follows the last point.
         */
        private void parseGoferCurrentPhases(GDFGoferCurrents goferCurrents, String goferPhaseString, Node nodeGoferCurrentPhases) {
            Node goferCurrentsPhaseNode = nodeGoferCurrentPhases;
            Vector<GDFGoferCurrentPoint> goferCurrentPoints = new Vector<GDFGoferCurrentPoint>();
            boolean printDebugCurrentsPhaseNode = false;
            if( goferCurrentsPhaseNode.getNodeType() == Node.ELEMENT_NODE ) {
                Element eleGoferCurrentsPhase = (Element) goferCurrentsPhaseNode;
                NodeList nlGoferCurrentsPhaseList = goferCurrentsPhaseNode.getChildNodes();
                GDFGoferCurrentPhase goferCurrentPhase = new GDFGoferCurrentPhase(goferPhaseString);
                // The counters matter only in comparison with each other and in the test for being
                // above zero.
                int countXth  = 0;
                int countIw   = 0;
                int countNwfm = 0;
                double Xth    = 0.0;
                double iw     = 0.0;
                int    Nwfm   = 0;
                for( int i=0; i<nlGoferCurrentsPhaseList.getLength(); i++ ) {
                    Node goferCurrentPointNode = nlGoferCurrentsPhaseList.item(i);

                    if( goferCurrentPointNode.getNodeType() == Node.ELEMENT_NODE ) {

                        String currentPointPropName = goferCurrentPointNode.getNodeName();

                        Element eleGoferCurrentPhasePoint = (Element) goferCurrentPointNode;
                        parseStringValue(eleGoferCurrentPhasePoint);

                        String currentPointPropValueXth = new String();
                        String currentPointPropValueIw = new String();
                        String currentPointPropValueNwfm= new String();

                        // A point is added each time an Xth has been matched by an iw, in document order:
                        if( currentPointPropName.equals("Xth") ) {
                            Element eleGoferCurrentPhasePointProp = (Element) goferCurrentPointNode;
                            currentPointPropValueXth = parseStringValue(eleGoferCurrentPhasePointProp);
                            // Xth and iw go through parseStringValue, so "1,5" parses as 1.5. An
                            // empty element gives "null" and a NumberFormatException.
                            Xth = Double.parseDouble(currentPointPropValueXth);
                            ++countXth;
                        } else if( currentPointPropName.equals("iw") ) {
                            Element eleGoferCurrentPhasePointProp = (Element) goferCurrentPointNode;
                            currentPointPropValueIw = parseStringValue(eleGoferCurrentPhasePointProp);
                            iw = Double.parseDouble(currentPointPropValueIw);
                            // Pairing is by count, not by adjacency. Xth=0, Xth=30, iw=1.5 leaves
                            // the counts at 2 and 1 and adds nothing; a later iw=2.0 evens them
                            // and adds only (30, 2.0).
                            ++countIw;
                        } else if( currentPointPropName.equals("Nwfm") ) {
                            Element eleGoferCurrentPhasePointProp = (Element) goferCurrentPointNode;
                            currentPointPropValueNwfm = parseStringValue(eleGoferCurrentPhasePointProp);
                            // Nwfm is int-parsed after the comma change, so "4,0" becomes "4.0"
                            // and throws NumberFormatException.
                            Nwfm = Integer.parseInt(currentPointPropValueNwfm);
                            ++countNwfm;
                            // An Nwfm that follows a completed Xth/iw pair still applies to the phase.
                            if( (countXth == countIw) && (countXth > 0) )
                                goferCurrentPhase.setNwfm(Nwfm);
                        }
                        // A point is added when an Xth or iw makes the Xth and iw counts equal.
                        // Example: Xth=0, iw=1.5, Xth=30, iw=2.0 gives points (0,1.5) and
                        // (30,2.0). With Xth, Xth, iw, only the second Xth is paired.
                        if( (currentPointPropName.equals("Xth") || currentPointPropName.equals("iw")) && (countXth == countIw) && (countXth > 0) ) {
                            // Trace for Nwfm=4, Xth=0, iw=1, Nwfm=6: the first Nwfm is only held;
                            // the pair adds (0, 1) and sets Nwfm to 4; the trailing Nwfm then sets
                            // it to 6.
                            GDFGoferCurrentPoint goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iw);
                            goferCurrentPhase.setPhaseString(goferPhaseString);
                            goferCurrentPhase.addGoferCurrentPoint(goferCurrentPoint);
                            goferCurrentPhase.setNwfm(Nwfm);
                            if( printDebugCurrentsPhaseNode )
                                System.out.println("\tgoferPhaseString = " + goferPhaseString + ", Xth = " + Xth + ", iw = " + iw + ", Nwfm = " + Nwfm + ", countXth = " + countXth + ", countNwfm = " + countNwfm);
                        }
                    }
                }
                // The key is read back from the phase object, while setPhaseString above runs only
                // once a point has been added.
                goferPhaseString = goferCurrentPhase.getPhaseString();
                goferCurrentPoints = goferCurrentPhase.getGoferCurrentPointSets();
                Nwfm = goferCurrentPhase.getNwfm();
                goferCurrents.addGoferCurrentPhase(goferPhaseString, goferCurrentPhase);
                if( printDebugCurrentsPhaseNode )
                    System.out.println("\tgoferqPhaseString = " + goferPhaseString  + ", sizeGoferCurrentPoints = " + goferCurrentPoints.size() + ", Nwfm = " + Nwfm + "\n");
            }
        }


    // **********
    // Armature:
    // **********
        private void parseGoferArmature(GDFGofer gofer, Node nodeGoferArmature) {
            boolean printDebugArmatureNode = false;
            if( printDebugArmatureNode )
                System.out.println("armatureSlotNode (Parser)");
            // Every child element of <armature> is treated as a slot, whatever its tag name.
            Node goferArmatureNode = nodeGoferArmature;
            if( goferArmatureNode.getNodeType() == Node.ELEMENT_NODE ) {
                Element eleGoferArmature = (Element) goferArmatureNode;
                NodeList nlGoferArmatureList = goferArmatureNode.getChildNodes();
                GDFGoferArmature goferArmature = new GDFGoferArmature();
                for( int i=0; i<nlGoferArmatureList.getLength(); i++ ) {
                    Node goferArmatureSlotNode = nlGoferArmatureList.item(i);
                    if( goferArmatureSlotNode.getNodeType() == Node.ELEMENT_NODE ) {
                        if( printDebugArmatureNode )
                            System.out.println("\tslotNode");
                        parseGoferArmatureSlots(goferArmature, goferArmatureSlotNode);
                    }
                }
                gofer.setGDFGoferArmature(goferArmature);
            }
        }

        /**
         * Builds one slot from a child of <armature>. Each <clv> at any depth becomes a step
         * entry, then the slot's own leaf children become its properties.
         */
        private void parseGoferArmatureSlots(GDFGoferArmature goferArmature, Node nodeGoferArmatureSlots) {
            Node goferArmatureSlotNode = nodeGoferArmatureSlots;
            if( goferArmatureSlotNode.getNodeType() == Node.ELEMENT_NODE ) {
                Element eleGoferArmatureSlot = (Element) goferArmatureSlotNode;
                NodeList listOfClvNodes = eleGoferArmatureSlot.getElementsByTagName("clv");
                // The slot starts numbered "1" and takes the number attribute only when at least
                // one <clv> is found. A slot without <clv> keeps "1" whatever its attribute says.
                GDFGoferArmatureSlot goferArmatureSlot = new GDFGoferArmatureSlot("1");
                for( int i=0; i<listOfClvNodes.getLength(); i++ ) {
                    Node goferArmatureSlotClvNode = listOfClvNodes.item(i);
                    if( goferArmatureSlotClvNode.getNodeType() == Node.ELEMENT_NODE ) {
                        boolean printDebugArmatureSlotNode = false;
                        if( printDebugArmatureSlotNode)
                            System.out.println("\t\tclvNode " + (i + 1));
                        // The same attribute of the slot element is read and set on every pass;
                        // only that one value matters.
                        String slotNumber = eleGoferArmatureSlot.getAttribute("number");
                        if( printDebugArmatureSlotNode)
                            System.out.println("\t\tslotNumber = " + slotNumber );
                        goferArmatureSlot.setSlotNumber(slotNumber);
                        parseGoferArmatureSlotsClv(goferArmatureSlot, slotNumber, goferArmatureSlotClvNode);
                    }
                }

                // Properties are read in a second pass. A <clv> child has elements of its own, so
                // the leaf check keeps it out of the slot properties.
                NodeList nlProperty = nodeGoferArmatureSlots.getChildNodes();
                for( int i=0; i<nlProperty.getLength(); i++ ) {
                    Node n = nlProperty.item(i);
                    if (n.getNodeType() == Node.ELEMENT_NODE) {
                        String slotPropertyName = n.getNodeName();
                        Element e = (Element) n;
                        if( ! hasChildElements(e) ) {
                            goferArmatureSlot.addProperty(slotPropertyName, parseStringValue(e));

                            boolean printDebugSlotProperties = false;
                            if( printDebugSlotProperties ) {
                                System.out.println("\t\t\tpropertyName = "
                                        + n.getNodeName()
                                        + ", parseStringValue(e) = "
                                        + parseStringValue(e));
                            }
                        }
                    }
                }
                goferArmature.addSlot(goferArmatureSlot);
            }
        }


        /**
         * One <clv> becomes a GDFGoferArmatureSlotClv keyed by its step attribute. slotNumber is
         * used only in the debug line.
         */
        private void parseGoferArmatureSlotsClv(GDFGoferArmatureSlot goferArmatureSlot, String slotNumber, Node goferArmatureSlotClvNode) {
            Node goferArmatureSlotClvNode1 = goferArmatureSlotClvNode;
            Element eleGoferArmatureSlotClv = (Element) goferArmatureSlotClvNode1;
            String clvStep = eleGoferArmatureSlotClv.getAttribute("step");

            boolean printDebugArmatureSlotClvNode = false;
            if( printDebugArmatureSlotClvNode )
                System.out.println("\t\t\tclvStep = " + clvStep + " of Slot " + slotNumber );

            GDFGoferArmatureSlotClv goferArmatureSlotClv = new GDFGoferArmatureSlotClv(clvStep);
            parseGoferArmatureSlotsClvProperties(goferArmatureSlotClv, goferArmatureSlotClvNode);
            goferArmatureSlot.addClv(goferArmatureSlotClv);
        }

        /**
         * Leaf children of the <clv> become its properties by tag name, and the armature debug
         * listing prints each of them.
         */
        private void parseGoferArmatureSlotsClvProperties(GDFGoferArmatureSlotClv goferArmatureSlotClv, Node nodeGoferArmatureSlotClv) {
            NodeList nlProperty = nodeGoferArmatureSlotClv.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    String clvPropertyName = n.getNodeName();
                    Element e = (Element) n;
                    if( ! hasChildElements(e) ) {
                        goferArmatureSlotClv.addProperty(clvPropertyName, parseStringValue(e));

                        boolean printDebugClvProperties = false;
                        if( printDebugClvProperties ) {
                            System.out.println("\t\t\t\tpropertyName = "
                                    + n.getNodeName()
                                    + ", parseStringValue(e) = "
                                    + parseStringValue(e));
                        }
                    }
                }
            }
        }


        /**
         * Fills a new GDFEndring1 from the <endring1> element's child elements and sets it on the
         * endrings being built.
         */
        private void parseEndring1(GDFEndrings endrings, Node nodeEndring1) {
            Node endring1Node = nodeEndring1;
            Element eleEndring1 = (Element) endring1Node;
            GDFEndring1 endring1 = new GDFEndring1();

            parseEndring1Properties(endring1, endring1Node);
            endrings.setEndring1(endring1);

        }


        /**
         * Every direct child element is stored by tag name, with no leaf check, unlike the housing
         * readers; for example, a <barext> child is stored under "barext".
         */
        private void parseEndring1Properties(GDFEndring1 endring1, Node nodeEndring1Property) {
            NodeList nlProperty = nodeEndring1Property.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String endring1PropertyName = n.getNodeName();

                    Element e = (Element) n;
                    endring1.addValue(endring1PropertyName, parseStringValue(e));

                    boolean printDebugEndring1Properties = false;
                    if( printDebugEndring1Properties) {
                        System.out.println("\tendring1PropertyName = "
                                + n.getNodeName()
                                + ", parseStringValue(e) = "
                                + parseStringValue(e));
                    }
                }
            }
        }

        /**
         * Fills a new GDFEndring2 from <endring2> and sets it on the endrings being built.
         */
        private void parseEndring2(GDFEndrings endrings, Node nodeEndring2) {
            Node endring2Node = nodeEndring2;
            Element eleEndring2 = (Element) endring2Node;
            GDFEndring2 endring2 = new GDFEndring2();

            parseEndring2Properties(endring2, endring2Node);
            endrings.setEndring2(endring2);
        }


        /**
         * Same copy rule as for endring1: each direct child element, such as <erthk>, is stored
         * under its tag name.
         */
        private void parseEndring2Properties(GDFEndring2 endring2, Node nodeEndring2Property) {
            NodeList nlProperty = nodeEndring2Property.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String endring2PropertyName = n.getNodeName();

                    Element e = (Element) n;
                    endring2.addValue(endring2PropertyName, parseStringValue(e));

                    boolean printDebugEndring2Properties = false;
                    if( printDebugEndring2Properties ) {
                        System.out.println("\tendring2PropertyName = "
                                + n.getNodeName()
                                + ", parseStringValue(e) = "
                                + parseStringValue(e));
                    }
                }
            }
        }

        // Winding data:

        private void parseCoilList(GDFWinding winding, Node nodeCoilList) {
            // Collects every <phase> at any depth under <coillist> into a new GDFCoilList, then
            // sets it on the winding.
            Node coillistNode = nodeCoilList;
            if( coillistNode.getNodeType() == Node.ELEMENT_NODE ) {
                Element eleCoillist = (Element) coillistNode;
                NodeList listOfPhaseNodes = eleCoillist.getElementsByTagName("phase");
                GDFCoilList coillist = new GDFCoilList();
                for( int i=0; i<listOfPhaseNodes.getLength(); i++ ) {
                    Node phaseNode = listOfPhaseNodes.item(i);
                    if( phaseNode.getNodeType() == Node.ELEMENT_NODE ) {
                        parsePhases(coillist, phaseNode);

                        boolean printDebugCoillistNode = false;
                        if( printDebugCoillistNode )
                            System.out.println("\tphaseNode " + (i + 1));
                    }
                }
                winding.setCoilList(coillist);
            }
        }


        /**
         * Builds one GDFPhase from every <coil> at any depth under the phase element. The phase
         * starts numbered "1" and takes the number attribute once a coil is found, so a phase with
         * no coils stays "1".
         */
        private void parsePhases(GDFCoilList coillist, Node nodePhase) {
            Node phaseNode = nodePhase;
            if( phaseNode.getNodeType() == Node.ELEMENT_NODE ) {
                Element elePhase = (Element) phaseNode;
                NodeList listOfCoilNodes = elePhase.getElementsByTagName("coil");
                GDFPhase phase = new GDFPhase("1");
                for( int i=0; i<listOfCoilNodes.getLength(); i++ ) {
                    Node coilNode = listOfCoilNodes.item(i);
                    if( coilNode.getNodeType() == Node.ELEMENT_NODE ) {
                        boolean printDebugPhaseNode = false;
                        if( printDebugPhaseNode )
                            System.out.println("\t\tcoilNode " + (i + 1));
                        String phaseNumber = elePhase.getAttribute("number");
                        phase.setPhaseNumber(phaseNumber);
                        parseCoils(phase, phaseNumber, coilNode);
                        if( printDebugPhaseNode )
                            System.out.println("\t\tphaseNumber = " + phaseNumber );
                    }
                }
                coillist.addPhase(phase);
            }
        }


        /**
         * One <coil> becomes a GDFCoil named by its number attribute, with its properties read by
         * parseCoilProperties.
         */
        private void parseCoils(GDFPhase phase, String phaseNumber, Node nodeCoil) {
            Node coilNode = nodeCoil;
            Element eleCoil = (Element) coilNode;
            String coilNumber = eleCoil.getAttribute("number");

            boolean printDebugCoilNode = false;
            if( printDebugCoilNode )
                System.out.println("\t\t\tcoilNumber = " + coilNumber + " of phase " + phaseNumber );

            GDFCoil coil = new GDFCoil(coilNumber);
            parseCoilProperties(coil, coilNode);
            phase.addCoil(coil);
        }


        /**
         * Copies each direct child element in as a coil property, then fills GoLoc, RetLoc, EWtype
         * and EWset where the file omits them. The go and return defaults are written only when a
         * Span is present.
         */
        private void parseCoilProperties(GDFCoil coil, Node nodeCoilProperty) {
            int ispan            = 0;
            boolean foundSpan    = false;
            boolean foundGoLoc   = false;
            boolean foundRetLoc  = false;
            boolean foundEWtype  = false;
            boolean foundEWset   = false;

            boolean spanIsPositive   = false;

            NodeList nlProperty = nodeCoilProperty.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    String coilPropertyName = n.getNodeName();
                    Element e = (Element) n;
                    coil.addProperty(coilPropertyName, parseStringValue(e));

                    if( coilPropertyName.equals("Span") )
                        foundSpan = true;

                    if( coilPropertyName.equals("GoLoc") )
                        foundGoLoc = true;

                    if( coilPropertyName.equals("RetLoc") )
                        foundRetLoc = true;

                    if( coilPropertyName.equals("EWtype") )
                        foundEWtype = true;

                    if( coilPropertyName.equals("EWset") )
                        foundEWset = true;

                    // Span is parsed again on every later property, and spanIsPositive stays true
                    // once it has been set. A non-integer Span, such as "2.5", throws
                    // NumberFormatException.
                    if( foundSpan ) {
                        ispan = Integer.parseInt(coil.getProperty("Span"));
                        if( ispan > 0 )
                            spanIsPositive = true;
                    }

                    boolean printDebugCoilProperties = false;
                    if( printDebugCoilProperties ) {
                        System.out.println("\t\t\tcoilPropertyName = "
                                + n.getNodeName()
                                + ", parseStringValue(e) = "
                                + parseStringValue(e));

                        System.out.println("\t\t\tfoundSpan, foundGoLoc, foundRetLoc, foundEWtype, foundEWset = "
                                      + foundSpan
                                + ", "+ foundGoLoc
                                + ", "+ foundRetLoc
                                + ", " + foundEWtype
                                + ", "+ foundEWset);

                        System.out.println("\t\t\tispan, spanIsPositive = " + ispan + ", " + spanIsPositive);
                    }
                }
            }
            // Default go/return locations follow the sign of the span:
            if( foundSpan ) {
                // Example: Span "3" with no GoLoc or RetLoc gives GoLoc "1" and RetLoc "2"; Span
                // "-3" or "0" gives GoLoc "2" and RetLoc "1".
                if(  ! foundGoLoc ) {
                    if( spanIsPositive )
                        coil.addProperty("GoLoc", "1");
                    else
                        coil.addProperty("GoLoc", "2");
                }

                if(  ! foundRetLoc ) {
                    if( spanIsPositive )
                        coil.addProperty("RetLoc", "2");
                    else
                        coil.addProperty("RetLoc", "1");
                }
            }

            // EWtype defaults to "0" and EWset to "1", with or without a Span. EWset "1" matches
            // the key of the default parameter set supplied when <ewparams> is missing.
            if(  ! foundEWtype )
                coil.addProperty("EWtype", "0");

            if(  ! foundEWset )
                coil.addProperty("EWset", "1");
        }


        /**
         * Reads every <ewparam> at any depth under <ewparams> and counts them. It records the
         * count and a has-parameters flag on _data, and sets the parameter sets on the winding.
         */
        private void parseEWParameterSets(GDFWinding winding, Node nodeEWParamSets) {
            Node ewparamsetsNode = nodeEWParamSets;
            if( ewparamsetsNode.getNodeType() == Node.ELEMENT_NODE ) {
                Element eleEWParamSets = (Element) ewparamsetsNode;
                NodeList listOfEwparamNodes = eleEWParamSets.getElementsByTagName("ewparam");
                GDFEWParamSets ewparamsets = new GDFEWParamSets();

                boolean printDebugEwparamsetsNode = false;

                int ewparamsetsCount = 0;
                for( int i=0; i<listOfEwparamNodes.getLength(); i++ ) {
                    Node ewparamNode = listOfEwparamNodes.item(i);
                    if( ewparamNode.getNodeType() == Node.ELEMENT_NODE ) {
                        if( printDebugEwparamsetsNode )
                            System.out.println("\tewparamNode " + (i + 1));
                        parseEndWindingParameters(ewparamsets, ewparamNode);
                        ++ewparamsetsCount;
                    }
                }
                // An <ewparams> holding no <ewparam> records 0 and false, yet still sets a
                // parameter-set collection with nothing added to it.
                _data.setNoEndWindingParameterSets(ewparamsetsCount);
                if( ewparamsetsCount > 0 )
                    _data.setHasEndWindingParameters(true);
                else
                    _data.setHasEndWindingParameters(false);

                winding.setEWParamSets(ewparamsets);

                if( printDebugEwparamsetsNode ) {
                    System.out.println("\tno. of parameter sets found = " + _data.getNoEndWindingParameterSets());
                    System.out.println("\thasEndWindingParameters = " + _data.hasEndWindingParameters());
                }
            }
        }


        /**
         * The set attribute serves as both the GDFEWParam name and its key in the collection, so
         * two <ewparam> elements with the same set value use the same key.
         */
        private void parseEndWindingParameters(GDFEWParamSets ewparamsets, Node nodeEndWindingParameters) {
            Node ewparamNode = nodeEndWindingParameters;
            Element eleParam = (Element) ewparamNode;
            String ewpSetNumber = eleParam.getAttribute("set");

            boolean printDebugEWParamNode = false;
            if( printDebugEWParamNode )
                System.out.println("\t\tsetNumber = " + ewpSetNumber );

            GDFEWParam ewp = new GDFEWParam(ewpSetNumber);
            parseEndWindingParameterProperties(ewp, ewparamNode);
            ewparamsets.addEWParam(ewpSetNumber, ewp);
        }



        /**
         * Every direct child element becomes a property keyed by its tag name; for example,
         * <elbow1radius>5</elbow1radius> gives elbow1radius = "5".
         */
        private void parseEndWindingParameterProperties(GDFEWParam ewp, Node nodeEndWindingParameters) {
            NodeList nlProperty = nodeEndWindingParameters.getChildNodes();
            for( int i=0; i<nlProperty.getLength(); i++ ) {
                Node n = nlProperty.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {

                    String ewpPropertyName = n.getNodeName();

                    Element e = (Element) n;
                    ewp.addProperty(ewpPropertyName, parseStringValue(e));

                    boolean printDebugEWParameterProperties = false;
                    if( printDebugEWParameterProperties) {
                        System.out.println("\t\t\tewpPropertyName = "
                                + n.getNodeName()
                                + ", parseStringValue(e) = "
                                + parseStringValue(e));
                    }
                }
            }
        }


    /**
     * Copies each direct child element of <properties> into the subdomain by tag name. Values go
     * through the comma-to-dot change, so <material>2</material> yields "2", which
     * parseBasicInformation2D int-parses.
     */
    private void parseSubdomainProperty(GDFSubdomain sd, Node distProp) {
        NodeList nlProperty = distProp.getChildNodes();
        for( int i=0; i<nlProperty.getLength(); i++ ) {
            Node n = nlProperty.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                String propertyName = n.getNodeName();
                Element e = (Element) n;
                sd.addProperty(propertyName, parseStringValue(e));

                boolean printDebugSubdomainProperties = false;
                if( printDebugSubdomainProperties ) {
                    System.out.println("\t\t\tname = "
                            + sd.getName()
                            + ", propertyName = "
                            + propertyName
                            + ", value = "
                            + parseStringValue(e));
                }
            }
        }
    }

       /**
        * Reads one <geometry>: the transform attribute, optional seed and start points, transform
        * parameters, and each <lineseg> in document order.
        */
       private void parseSubdomainGeometry(GDFSubdomain sd, Node geomProp) {
        Element e = (Element) geomProp;
            String sTransform = e.getAttribute("transform");
            // The transform kind is set on the geometry before any parameters are read, because
            // the branches below cast getTransform() to the class that kind needs.
            sd.getGeometry().setTransform(sTransform);

        // The seed point is optional. When present, it needs both <x> and <y>.
        Node nSeedPt = e.getElementsByTagName("seedpt").item(0);
        if (nSeedPt != null)
            sd.getGeometry().setSeedPoint(parsePointData(nSeedPt));
        Node nStart = e.getElementsByTagName("start").item(0);
        if (nStart != null)
            sd.getGeometry().setStartPoint(parsePointData(nStart));

        // The first <start> is also set as the single start point above, so it is read twice: once
        // there and once as the first entry of this list.
        NodeList listOfStartPoints = e.getElementsByTagName("start");
             for (int sp = 0; sp < listOfStartPoints.getLength(); sp++) {
                 Node node = listOfStartPoints.item(sp);
                 if (node.getNodeType() == Node.ELEMENT_NODE) {
                                     GDFPoint gdfSP = parsePointData(node);
                                     sd.getGeometry().addStartPoints(gdfSP);
                                 }
                             }
       // Kinds are compared case-sensitively. A missing attribute, or any other kind, matches none
       // of them, and only points and segments are read.
       if( sTransform.equals("rotate") ) {
            Node nRotate = e.getElementsByTagName("rotate").item(0);
            if (nRotate != null) {
                 // The cast throws ClassCastException unless getTransform returns a
                 // GDFRotateTransform after setTransform("rotate").
                 GDFRotateTransform transform = (GDFRotateTransform) sd.getGeometry().getTransform();
                // The angle is the first <angle> under the first <rotate> element, and it accepts
                // a comma decimal mark.
                transform.setRotateAngle(parseDoubleValue(((Element) nRotate).getElementsByTagName("angle")));
             }
       } else if( sTransform.equals("mirror") ) {
            Node nMirror = e.getElementsByTagName("mirror").item(0);
            if (nMirror != null) {
                 // A mirror needs both an <angle> and a <rotate> under <mirror>; if either is
                 // missing, a NullPointerException ends the load.
                 GDFMirrorTransform transform = (GDFMirrorTransform) sd.getGeometry().getTransform();
                transform.setAngle(parseDoubleValue(((Element) nMirror).getElementsByTagName("angle")));
               transform.setRotate(parseDoubleValue(((Element) nMirror).getElementsByTagName("rotate")));
             }
       } else if( sTransform.equals("matrix2d") ) {
                // Each child element of <matrix2d> is passed to the transform as a named property
                // by parseMatrix2d.
                Node nMatrix2d = e.getElementsByTagName("matrix2d").item(0);
           if (nMatrix2d != null) {
                parseMatrix2d(sd.getGeometry(), nMatrix2d);
           }
       }

        // Segments are taken from any depth under <geometry> and are added in document order.
        NodeList listOfSegments = e.getElementsByTagName("lineseg");
        for (int ls = 0; ls < listOfSegments.getLength(); ls++) {
            Node node = listOfSegments.item(ls);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                GDFLineSegment gdfLS = parseLineSegment(node);
                sd.getGeometry().addLineSegment(gdfLS);
            }
        }
     }


    /**
     * Each direct child element of <matrix2d> is set on the transform as a named string property,
     * with commas turned into dots.
     */
    private void parseMatrix2d(GDFGeometry sdg, Node nMatrix2d) {
        NodeList children = nMatrix2d.getChildNodes();
        for( int n=0; n<children.getLength(); n++ ) {
            Node node = children.item(n);
            if( node.getNodeType() == Node.ELEMENT_NODE ) {
                String propName = node.getNodeName();
                // The transform is fetched and cast again for every child. The cast requires the
                // geometry to hold a GDFMatrix2dTransform.
                GDFMatrix2dTransform transform = (GDFMatrix2dTransform) sdg.getTransform();
                transform.setProperty(propName, parseStringValue((Element) node));
            }
        }
    }




    /**
     * Reads the first <x> and <y> at any depth under the point element, both allowing a comma
     * decimal mark, and returns them snapped by roundDataPoint. Both are required; a missing one
     * throws NullPointerException.
     */
    private GDFPoint parsePointData(Node point) {
            Element pointElement = (Element) point;
            double x = parseDoubleValue(pointElement.getElementsByTagName("x"));
            double y = parseDoubleValue(pointElement.getElementsByTagName("y"));

            // allow for rounding to exact x,y values
            return roundDataPoint(x, y);
    }

    /**
     * Snaps each coordinate separately to the nearest integer when it lies within 0.0001 of one.
     * Other values pass through unchanged.
     */
    private GDFPoint roundDataPoint(double x, double y) {

            boolean printDebugPointData = false;

            double tol = 0.0001;
            // (int) truncates toward zero, so xd is measured from the integer nearer zero: for
            // -2.99995 the truncation is -2 and xd is 0.99995.
            double xd = Math.abs(x-(int)x);
            double yd = Math.abs(y-(int)y);

            // A whole number gives xd 0 and is left alone.
            if( xd > 0 ) {
                // Example: 1.00003 has xd 0.00003, which is below 0.0001, so x becomes 1.0.
                if( xd < tol ) {
                    double oldx = x;
                    x = (int)x;
                    if(printDebugPointData)
                        System.out.println("Parser: x0: modify point: setting x = " + oldx + " to " + x);
                } else if( (1.0-xd) < tol ) {
                    double oldx = x;
                    // This case is near the next integer away from zero, and the sign chooses the
                    // direction: 2.99995 becomes 3 and -2.99995 becomes -3.
                    if( x < 0 ) {
                        x = (int)x-1;
                    } else {
                        x = (int)x+1;
                    }
                    if(printDebugPointData)
                        System.out.println("Parser: x1: modify point: setting x = " + oldx + " to " + x);
                }
            }

            // y follows the same rules: -11.99999 becomes -12, while -11.425 is unchanged.
            if( yd > 0 ) {
                if( yd < tol ) {
                    double oldy = y;
                    y = (int)y;
                    if(printDebugPointData)
                        System.out.println("Parser: y0: modify point: setting y = " + oldy + " to " + y);
                } else if( (1.0-yd) < tol ) {
                    double oldy = y;
                    if( y < 0 ) {
                        y = (int)y-1;
                    } else {
                        y = (int)y+1;
                    }
                    if(printDebugPointData)
                        System.out.println("Parser: y1: modify point: setting y = " + oldy + " to " + y);
                }
            }

        return new GDFPoint(x, y);
    }




    /**
     * Builds one segment from the optional children of a <lineseg>. Each child is the first match
     * at any depth, and absent ones leave the segment as GDFLineSegment creates it.
     */
    private GDFLineSegment parseLineSegment(Node distProp) {
            Element e = (Element) distProp;
            GDFLineSegment ls = new GDFLineSegment();
            Node nEndPt = e.getElementsByTagName("endpt").item(0);
            if (nEndPt != null)
                ls.setEndPoint(parsePointData(nEndPt));
            Node nCurv = e.getElementsByTagName("curv").item(0);
            if (nCurv != null) // line segment parameters not required
                ls.setCurvature(parseDoubleValue(e.getElementsByTagName("curv")));
            Node centre = e.getElementsByTagName("centre").item(0);
            if (centre != null)
                ls.setCentre(parsePointData(centre));
            Node nElem = e.getElementsByTagName("elem").item(0);
            // <elem> is read as a double, while <prop> and <tag> below are int-parsed without
            // comma conversion.
            if (nElem != null)
                ls.setElement(parseDoubleValue(e.getElementsByTagName("elem")));
            Node nBias = e.getElementsByTagName("bias").item(0);
            if (nBias != null)
                ls.setBias(parseDoubleValue(e.getElementsByTagName("bias")));
            Node nProp = e.getElementsByTagName("prop").item(0);
            if (nProp != null)
                ls.setProperty(parseIntValue(e.getElementsByTagName("prop")));
            // tag is tested by list length rather than by item(0), with the same effect: it is
            // read only when present.
            if (e.getElementsByTagName("tag").getLength() > 0)
                ls.setTag(parseIntValue(e.getElementsByTagName("tag")));

            return ls;
    }

    /**
     * Returns the same File reference that was passed to the constructor.
     */
    public File getFile(){
        return _file;
    }

    /**
     * Returns only the last path segment; for example, "m.xml" for a file in any directory.
     */
    public String getFileName(){
        return _file.getName();
    }
}
