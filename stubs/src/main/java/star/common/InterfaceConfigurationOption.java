// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** The topology of an interface: in-place (0, the default), periodic (1), repeating (2) or indirect (3). */
public class InterfaceConfigurationOption extends EnumeratedOption {

  private static final String[] CHOICES = {"IN_PLACE", "PERIODIC", "REPEATING", "INDIRECT"};

  public EnumeratedOptionInput getSelectedInput() {
    return new EnumeratedOptionInput("InterfaceConfigurationOption." + choice());
  }

  String choice() {
    int i = selected();
    return i >= 0 && i < CHOICES.length ? CHOICES[i] : String.valueOf(i);
  }
}
