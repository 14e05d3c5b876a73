/*
 * Wraps a single GDFGosarOpen, created empty so that printing works before any setter runs.
 * printForDebug prints a heading and then delegates to it.
 */
package star.speed.parser;

/**
 * GDFGosar holds the open object for gosar.
 *
 */

public class GDFGosar {
    
    private GDFGosarOpen _gosaropen = new GDFGosarOpen();
    
    public GDFGosar() {
    }

    public void setGDFGosarOpen(GDFGosarOpen gosaropen) {
        _gosaropen = gosaropen;
    }
    public  GDFGosarOpen getGosarOpen() {
        return _gosaropen;
    }
    
    public void printForDebug() {
        System.out.println("\tGosar:");
        _gosaropen.printForDebug();
    }
}
