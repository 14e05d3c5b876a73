// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.solidstress;

import star.common.EnumeratedOption;

/** A condition option that keeps its selected choice. */
public class SolidStressSourceOption extends EnumeratedOption {

  public enum Type {
    SPECIFIED
  }

  public void setSelected(Type choice) {
    setSelected(choice.ordinal());
  }
}
