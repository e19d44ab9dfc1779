// Replacement for the suite module com.tf.drawing.filter.PropertyExtractor, written from this project's
// calls: the OfficeArt properties of the parsed records, by property number: Integer values for simple
// properties, byte[] for complex ones.
package com.tf.drawing.filter;

import com.tf.drawing.filter.record.ContainerRecord;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.poi.ddf.AbstractEscherOptRecord;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherSimpleProperty;

public class PropertyExtractor {

	public static void extract(ContainerRecord container, Hashtable properties) {
		for (Iterator i = container.iterator(); i.hasNext();) {
			Object record = i.next();
			if (!(record instanceof AbstractEscherOptRecord)) {
				continue;
			}
			for (Iterator j = ((AbstractEscherOptRecord)record).getEscherProperties().iterator(); j.hasNext();) {
				EscherProperty p = (EscherProperty)j.next();
				Integer key = Integer.valueOf(p.getPropertyNumber());
				if (p instanceof EscherComplexProperty) {
					properties.put(key, ((EscherComplexProperty)p).getComplexData());
				} else if (p instanceof EscherSimpleProperty) {
					properties.put(key, Integer.valueOf(((EscherSimpleProperty)p).getPropertyValue()));
				}
			}
		}
	}
}
