// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;
import star.common.Table;

/** A B-H curve read from two columns of a table. */
public class BandHInterpolationTable extends NamedObject {

  private Table _table;
  private String _b = "";
  private String _h = "";

  public void setTable(Table table) {
    _table = table;
  }

  public void setB(String column) {
    _b = column;
  }

  public void setH(String column) {
    _h = column;
  }
}
