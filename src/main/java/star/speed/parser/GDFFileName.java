/*
 * Wraps a File so it can be written to a journal as a call that rebuilds it: asJournal records a
 * constructor of this class whose single argument is a File built from the stored path.
 */
package star.speed.parser;

import java.io.File;

import star.base.neo.NeoConstructorArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObject;
import star.base.neo.NeoStringArg;

/**
 * A journable GDF file name
 * 
 *
 */
public class GDFFileName extends NeoJournalObject {
	private File _file = null;
	
	public GDFFileName(File file) {
		_file = file;
	}
	
	@Override
	public Object getJournalKey() {
		return "star.speed.parser.GDFFileName";
	}
	
	@Override
	public String asJournal(NeoJournal journal) {
		// _file must be non-null here, because getPath is called on it.
		NeoConstructorArg arg = new NeoConstructorArg(this.getClass(), 
				new NeoJournableArgument[] { 
				new NeoConstructorArg(File.class, new NeoJournableArgument[] { 
						new NeoStringArg(_file.getPath())
				})
		});
		// The argument is declared with the journal before its text is produced and returned.
		journal.declareArg(arg);
		return arg.asJournal(journal);
	}

}
