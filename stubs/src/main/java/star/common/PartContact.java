// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** The contact between two geometry parts; its surface contacts are in its PartSurfaceContactManager. */
public class PartContact extends NamedObject {

  private GeometryPart _part1;
  private GeometryPart _part2;

  PartContact(GeometryPart part1, GeometryPart part2) {
    _part1 = part1;
    _part2 = part2;
    setPresentationName(part1 + "/" + part2);
  }

  public GeometryPart getPart1() {
    return _part1;
  }

  public GeometryPart getPart2() {
    return _part2;
  }

  boolean joins(GeometryPart a, GeometryPart b) {
    return (_part1 == a && _part2 == b) || (_part1 == b && _part2 == a);
  }
}
