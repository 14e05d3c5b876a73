// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A profile method giving a scalar over time from a column of a table. */
public class TimeTabularScalarProfileMethod extends NamedObject {

  private Table _table;
  private String _data = "";

  public void setTable(Table table) {
    _table = table;
  }

  public void setData(String column) {
    _data = column;
  }
}
