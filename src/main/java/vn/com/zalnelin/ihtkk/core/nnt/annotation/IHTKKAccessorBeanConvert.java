package vn.com.zalnelin.ihtkk.core.nnt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Pairs a bean field with its element of the declaration XML: the name (and type) of the
 * element, its path, and for a list ("Y") the source and target element classes and a fixed
 * field value set on each element. convertFromXML "N" leaves the field out when reading XML.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IHTKKAccessorBeanConvert {
	/**
	 * Read by reflection at run time, as RUNTIME retention allows; each entry pairs a field with
	 * its XML element.
	 */
	String[] variableNamesAndTypes();

	String[] treeXML() default {};

	/**
	 * Flags are the strings "Y" and "N", not booleans; the two collection types and the fixed
	 * values below belong to a list ("Y").
	 */
	String collection() default "N";

	String collectionTypeSrc() default "";

	String collectionTypeDes() default "";

	String[] fixFieldValueDetailCollection() default {};

	String convertFromXML() default "Y";
}
