/*
 * Writes each material's B-H curve to a CSV file in the working directory, creates a simulation
 * file table from it, and hands the table names back to the parsed data. build walks the materials
 * from GDFData in order. Every material reuses the one file name speed_matbh.csv, so each table is
 * created before the next material overwrites the file, and the file is deleted once the loop
 * ends. getResolvedPath supplies the import path and getWorkDir the logged directory. Created
 * tables collect in _BHTables, and a final pass gives each table's presentation name to
 * GDFData.addBHTableNames.
 */
package star.speed.builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.StringHelper;
import star.common.FileTable;
import star.common.Simulation;
import star.speed.parser.GDFBHPoint;
import star.speed.parser.GDFData;
import star.speed.parser.GDFMaterialBH;

/**
 * Creates Tables for B-H parameters
 */
public class SpeedTableBuilder
{

    /**
     * Charset for the CSV writer; an unsupported name would surface as the IOException caught in
     * build, since UnsupportedEncodingException is one.
     */
    private final static String DEFAULT_ENCODING = "UTF-8";

    private Simulation _sim = null;
    private GDFData _data = null;

    /**
     * Every FileTable created by this instance, in material order; build's closing loop reads this
     * whole list, so tables from an earlier call on the same instance are reported and registered
     * again.
     */
    private Vector<FileTable> _BHTables = new Vector<FileTable>();
    private boolean _deleteFile = false;

    /**
     * Turns on the step-by-step trace of how each table name is formed.
     */
    private boolean _printDebug = false;


    /**
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // Methods, Setter Methods
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     */


    /**
     * Setting up Java class and setting up initial parameters and data for constructing tables for B-H parameters
     */
    public SpeedTableBuilder(Simulation sim, GDFData data)
    {
        _sim = sim;
        _data = data;
    }


    /**
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // Methods, Create Tables for B-H parameters
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     */


    /**
     * Create Tables for each material with B-H values necessary for magnetic material regions
     */
    public void build()
    {
        Vector<GDFMaterialBH> materials = _data.getMaterials();
        // Materials are processed in vector order; each one yields at most one table. If the write
        // fails, the IOException is reported and that material is skipped.
        Iterator it = materials.iterator();

        while (it.hasNext()) {
            GDFMaterialBH mat = (GDFMaterialBH) it.next();

            // Points are written in the order the material's vector holds them; the Index column
            // comes from each point, not from a loop counter.
            Vector<GDFBHPoint> bhPoints = mat.getBHPoints();
            Iterator bhIt = bhPoints.iterator();

            // The same file name serves every material, so each pass overwrites the previous CSV;
            // this works because the table is created inside the same pass.
            String fileName = "speed_matbh";
            String fileType = ".csv";
            String fileNameFull = fileName + fileType;

            // data table
            try
            {
                // A relative name, so the file lands in the JVM's current working directory, the
                // same directory getWorkDir reports.
                FileOutputStream fout = new FileOutputStream(fileNameFull);
                OutputStreamWriter osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);
                PrintWriter out = new PrintWriter(osw);

                // One header row of four quoted column names, followed by one unquoted numeric row
                // per point.
                out.print("\"Index\",\"B\",\"H\",\"B/H\"");
                out.println();
                while (bhIt.hasNext()) {
                    GDFBHPoint pt = (GDFBHPoint) bhIt.next();

                    out.print(pt.getIndex());
                    out.print(",");
                    out.print(pt.getB());
                    out.print(",");
                    out.print(pt.getH());
                    out.print(",");
                    // B/H is computed only for nonzero H; a point with H = 0 gets 0.0 instead of
                    // an infinite or NaN value, e.g. B = 1.2, H = 0 writes 0.0, while B = 1.2, H =
                    // 400 writes 0.003.
                    if (pt.getH() != 0)
                        out.print(pt.getB() / pt.getH());
                    else
                        out.print(0.0);
                    out.println();
                }
                // Closing flushes the writer, so the file is complete on disk before it is checked
                // and imported below.
                out.close();

                File f = new File(fileNameFull);

                // path and fileName1 stay empty strings when the file is missing; they are then
                // only logged, because the table creation below is skipped too.
                String path = new String();
                if (f.exists())
                    path = getResolvedPath(f.getAbsolutePath());

                String fileName1 = new String();
                if (f.exists())
                    fileName1 = getWorkDir() + File.separator + f.getName();

                if (f.exists()) {
                    System.out.println("Note: Magnetic Permeability (B-H) Table Builder: File \"" + f + "\" exists");
                } else {
                    System.out.println("Note: Magnetic Permeability (B-H) Table Builder: File \"" + f + "\" does not exist");
                }
                System.out.println("Magnetic Permeability (B-H) Table Builder: directory = " + getWorkDir());
                System.out.println("Magnetic Permeability (B-H) Table Builder: fileName = " + fileName1);
                System.out.println("Magnetic Permeability (B-H) Table Builder: path = " + path + "\n");

                if (f.exists()) {
                    // The table is created while the file still holds this material's points; the
                    // next pass overwrites it.
                    FileTable table = (FileTable) _sim.getTableManager().createFromFile(path);
                    // The table name comes from the material name and index: quotes removed, index
                    // appended after a space, then spaces turned into underscores, e.g. "\"M 19\""
                    // with index 3 becomes M 19, then M 19 3, then M_19_3.
                    int index = mat.getIndex();
                    String tableIndex = Integer.toString(index);
                    String tableName = mat.getName();
                    if (_printDebug) {
                        System.out.println("\n\ttableName 1 = " + tableName);
                    }
                    tableName = tableName.replace("\"", "");
                    if (_printDebug) {
                        System.out.println("\ttableName 2 = " + tableName);
                    }
                    tableName = tableName + " " + tableIndex;
                    if (_printDebug) {
                        System.out.println("\ttableName 3 = " + tableName);
                    }
                    tableName = tableName.replace(" ", "_");
                    if (_printDebug) {
                        System.out.println("\ttableName 4 = " + tableName + "\n");
                    }
                    table.setPresentationName(tableName);
                    _BHTables.add(table);
                }

            } catch (IOException e) {
                System.out.println("Magnetic Permeability (B-H) Table Builder: File \"" + fileNameFull + "\" could not be written: " + e.getMessage());
            }
        }

        // This local flag, always true, is the one the check below reads, so the shared CSV is
        // removed after every build; if the file is missing, nothing is done.
        boolean _deleteFile = true;
        if (_deleteFile) {
            File f = new File("speed_matbh.csv");
            if (f.exists()) {
                f.delete();
            }
        }

        // Second pass over every collected table: each presentation name is passed to GDFData and
        // logged; BHTableNames is used only to decide whether a blank line closes the log.
        Vector<String> BHTableNames = new Vector<String>();

        Iterator BHTablesIt = _BHTables.iterator();
        while (BHTablesIt.hasNext()) {
            FileTable ft = (FileTable) BHTablesIt.next();
            String BHTableName = ft.getPresentationName();
            BHTableNames.add(BHTableName);

            _data.addBHTableNames(BHTableName);

            System.out.println("Magnetic Permeability (B-H) Table Builder: Table \"" + BHTableName + "\" created");
        }
        if (!BHTableNames.isEmpty()) {
            System.out.println("");
        }
    }


    /**
     * Get the complete path (resolve possible backslashes)
     */
    private String getResolvedPath(String path)
    {
        // With option fixed at 0 the switch falls to default, so the absolute path is returned
        // unchanged; the other cases run only if this value is changed.
        int option = 0;
        boolean printDebug = false;

        String newPath = path;

        switch (option) {

            case 1:
                if (printDebug) {
                    System.out.println("\n\n\n\tSpeedTableBuilder: option = " + option + "\n\n\n");
                }
                // Case 1 doubles each backslash, e.g. C:\work\a.csv becomes C:\\work\\a.csv; a
                // path without a backslash passes through as is.
                if (path.contains("\\")) {
                    boolean methodWindows = true;
                    if (methodWindows)
                        newPath = path.replace("\\", "\\\\");
                    else
                        newPath = path.replace("\\", "/");
                } else {
                    newPath = path;
                }
                break;

            case 2:
                if (printDebug) {
                    System.out.println("\n\n\n\tSpeedTableBuilder: option = " + option + "\n\n\n");
                }
                StringHelper helper = null;
                // Case 2 hands the path to StringHelper.encode from the simulation library
                // instead.
                newPath = StringHelper.encode(path);
                break;

            default:
        }
        if (printDebug) {
            System.out.println("\n\n\n\tSpeedTableBuilder: option = " + option + "\n\n\n");
        }

        return newPath;
    }


    /**
     * Returns the current directory
     */
    private String getWorkDir()
    {
        // An empty relative path made absolute resolves to the JVM's current working directory,
        // where build's relative file name is written.
        Path currentRelativePath = Paths.get("");
        return currentRelativePath.toAbsolutePath().toString();
    }

}
