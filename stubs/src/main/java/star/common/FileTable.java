// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** A table read from a file; named after the file. */
public class FileTable extends Table {

  FileTable() {
  }
}
