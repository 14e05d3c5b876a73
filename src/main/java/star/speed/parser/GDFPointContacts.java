/*
 * An ordered collection of point contacts whose printForDebug reports the count and then prints
 * each contact, numbered from 1 in insertion order.
 */
package star.speed.parser;

import java.util.Iterator;
import java.util.Vector;

public class GDFPointContacts
{

	private Vector<GDFPointContact> _pointContacts = new Vector<GDFPointContact>();

	public void addPointContact(GDFPointContact pointContact)
	{
		_pointContacts.add(pointContact);
	}

	/**
	 * Returns the live vector, so additions through it show up in printForDebug.
	 */
	public Vector<GDFPointContact> getPointContacts()
	{
		return _pointContacts;
	}

	public void printForDebug()
	{
		System.out.println("\t\tPoint Contact Items:");

		System.out.println("\t\t\t_pointContacts.size() = " + _pointContacts.size());
		
		Iterator<GDFPointContact> pointContactIt = _pointContacts.iterator();
		int count = 0;
		while (pointContactIt.hasNext())
		{
			// Pre-increment numbers the first contact 1.
			System.out.println("\t\t\tPoint Contact: " + ++count);
			GDFPointContact pointContact = pointContactIt.next();
			pointContact.printForDebug();
		}

	}

}
