// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.report;

import java.util.Arrays;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoException;

/** The simulation's reports, in the order they were made. */
public class ReportManager extends ClientServerObject {

  public <T extends Report> T createReport(Class<T> type) {
    try {
      return keep(type.getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      throw new NeoException("cannot make " + type.getSimpleName());
    }
  }

  public Collection<Report> getObjects() {
    return held(Report.class);
  }

  public void removeObjects(Collection<? extends Report> reports) {
    forgetAll(reports);
  }

  public void removeObjects(Report... reports) {
    removeObjects(Arrays.asList(reports));
  }
}
