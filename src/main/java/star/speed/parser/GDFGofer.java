/*
 * Bundles ten sections of a gofer description into one object, each held in its own field. The
 * constructor fills every field with a fresh empty instance, so a caller can fetch a section
 * through its getter and add to it without creating it first. Each setter replaces a whole
 * section. printForDebug prints a header and then has each section print itself in a fixed order.
 */
package star.speed.parser;

/**
 * Class for gofer 
 * 
 */
public class GDFGofer {
	private GDFGoferOpen _goferopen;
	private GDFGoferGeneral _gofergeneral;
	private GDFGoferMotor _gofermotor;
	private GDFGoferModel _gofermodel;
	private GDFGoferWinding _goferwinding;
	private GDFGoferPostDisplay _goferpostdisplay;
	private GDFGoferPcfeaOptions _goferpcfeaoptions;
	private GDFGoferGDFgoferOptions _gofergdfgoferoptions;
	private GDFGoferCurrents _gofercurrents;
	private GDFGoferArmature _goferarmature;
	
	/**
	 * All ten fields are created here; printForDebug relies on none of them being null.
	 */
	public GDFGofer()
	{
		_goferopen = new GDFGoferOpen();
		_gofergeneral = new GDFGoferGeneral();
		_gofermotor = new GDFGoferMotor();
		_gofermodel = new GDFGoferModel();
		_goferwinding = new GDFGoferWinding();
		_goferpostdisplay = new GDFGoferPostDisplay();
		_goferpcfeaoptions = new GDFGoferPcfeaOptions();
		_gofergdfgoferoptions = new GDFGoferGDFgoferOptions();
		_gofercurrents = new GDFGoferCurrents();
		_goferarmature = new GDFGoferArmature();
	}
	
	/**
	 * A null passed to any setter is stored as is, and a later printForDebug then throws
	 * NullPointerException.
	 */
	public void setGDFGoferOpen(GDFGoferOpen goferopen)
	{
		_goferopen = goferopen;
	}
	
	public void setGDFGoferGeneral(GDFGoferGeneral gofergeneral)
	{
		_gofergeneral = gofergeneral;
	}
	
	public void setGDFGoferMotor(GDFGoferMotor gofermotor)
	{
		_gofermotor = gofermotor;
	}
	
	public void setGDFGoferModel(GDFGoferModel gofermodel)
	{
		_gofermodel = gofermodel;
	}

	public void setGDFGoferWinding(GDFGoferWinding goferwinding)
	{
		_goferwinding = goferwinding;
	}

	public void setGDFGoferPostDisplay(GDFGoferPostDisplay goferpostdisplay)
	{
		_goferpostdisplay = goferpostdisplay;
	}
	
	public void setGDFGoferPcfeaOptions(GDFGoferPcfeaOptions goferpcfeaoptions)
	{
		_goferpcfeaoptions = goferpcfeaoptions;
	}
	
	public void setGDFGoferGDFgoferOptions(GDFGoferGDFgoferOptions gofergdfgoferoptions)
	{
		_gofergdfgoferoptions = gofergdfgoferoptions;
	}
	
	public void setGDFGoferCurrents(GDFGoferCurrents gofercurrents)
	{
		_gofercurrents = gofercurrents;
	}
	
	public void setGDFGoferArmature(GDFGoferArmature goferarmature)
	{
		_goferarmature = goferarmature;
	}
	
	/**
	 * Getters return the held instance itself, so changes made through them stay in this gofer.
	 */
	public GDFGoferOpen getGoferOpen()
	{
		return _goferopen;
	}

	public GDFGoferGeneral getGoferGeneral()
	{
		return _gofergeneral;
	}
	
	public GDFGoferMotor getGoferMotor()
	{
		return _gofermotor;
	}
	
	public GDFGoferModel getGoferModel()
	{
		return _gofermodel;
	}
	
	public GDFGoferWinding getGoferWinding()
	{
		return _goferwinding;
	}
	
	public GDFGoferPostDisplay getGoferPostDisplay()
	{
		return _goferpostdisplay;
	}
	
	public GDFGoferPcfeaOptions getGoferPcfeaOptions()
	{
		return _goferpcfeaoptions;
	}
	
	public GDFGoferGDFgoferOptions getGoferGDFgoferOptions()
	{
		return _gofergdfgoferoptions;
	}
	
	public GDFGoferCurrents getGoferCurrents()
	{
		return _gofercurrents;
	}
	
	public GDFGoferArmature getGoferArmature()
	{
		return _goferarmature;
	}
	
	public void printForDebug()
	{
		System.out.println("\tGofer:");
		// Sections print in this order: open, general, motor, model, winding, post display, pcfea
		// options, GDFgofer options, currents, armature.
		_goferopen.printForDebug();
		_gofergeneral.printForDebug();
		_gofermotor.printForDebug();
		_gofermodel.printForDebug();
		_goferwinding.printForDebug();
		_goferpostdisplay.printForDebug();
		_goferpcfeaoptions.printForDebug();
		_gofergdfgoferoptions.printForDebug();
		_gofercurrents.printForDebug();
		_goferarmature.printForDebug();
	}
}
