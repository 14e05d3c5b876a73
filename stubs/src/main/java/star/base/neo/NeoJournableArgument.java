// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** Something that can be written into a journal as a Java expression. */
public interface NeoJournableArgument {

  String asJournal(NeoJournal journal);
}
