// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.io.File;
import java.util.Collection;
import star.base.neo.NamedObject;

/** A simulation's tables, in order. */
public class TableManager extends NamedObject {

  private TableManager() {
  }

  public Table createFromFile(String path) {
    String name = new File(path).getName();
    int dot = name.lastIndexOf('.');
    FileTable table = keep(new FileTable());
    table.setPresentationName(dot > 0 ? name.substring(0, dot) : name);
    return table;
  }

  public Table getTable(String name) {
    return (Table) find(name);
  }

  public Collection<Table> getObjects() {
    return held(Table.class);
  }

  public void removeObjects(Collection<? extends Table> tables) {
    forgetAll(tables);
  }
}
