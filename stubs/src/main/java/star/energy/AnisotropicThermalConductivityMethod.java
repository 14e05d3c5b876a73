// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.energy;

import star.base.neo.NamedObject;

/** The anisotropic thermal conductivity method of a material; its name is "Anisotropic". */
public class AnisotropicThermalConductivityMethod extends NamedObject {

  AnisotropicThermalConductivityMethod() {
    setPresentationName("Anisotropic");
  }
}
