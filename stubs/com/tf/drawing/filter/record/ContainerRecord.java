// Replacement for the suite module com.tf.drawing.filter.record.ContainerRecord, written from this
// project's calls: the OfficeArt records of a GELFRAME (POI ddf EscherRecords), in order.
package com.tf.drawing.filter.record;

import java.util.ArrayList;

public class ContainerRecord extends ArrayList {
}
