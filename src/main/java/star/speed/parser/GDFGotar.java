/*
 * Wraps a single GDFGotarOpen, created empty so that printing works before any setter runs.
 * printForDebug prints a heading and then delegates to it.
 */
package star.speed.parser;

/**
 * GDFGotar has all of the 'gotar' information for reading.
 *
 */
public class GDFGotar {
    private GDFGotarOpen _gotaropen = new GDFGotarOpen();
    
    public GDFGotar() {
    }
    
    public void setGDFGotarOpen(GDFGotarOpen gotaropen) {
        _gotaropen = gotaropen;
    }
    public  GDFGotarOpen getGotarOpen() {
        return _gotaropen;
    }
    public void printForDebug() {
        System.out.println("\tGotar:");
        _gotaropen.printForDebug();
    }
}
