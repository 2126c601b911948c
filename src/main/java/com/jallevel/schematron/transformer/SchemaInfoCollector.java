/*
 * Collects namespace declarations from Schematron ns elements into a single SchemaInfoDef. For
 * each /schema/ns element, the value binding reads the prefix and uri attributes into a pending
 * NSDeclDef. The end-element event then adds that declaration and clears it. getSchemaInfoDef
 * returns the same instance on every call, and the parser later passes it to the context.
 */
package com.jallevel.schematron.transformer;

import bizrules.AbstractElementProcessor;
import bizrules.registry.DocumentEventDetail;

import com.jallevel.schematron.transformer.def.NSDeclDef;
import com.jallevel.schematron.transformer.def.SchemaInfoDef;

import xmldoc.Attribute;
import xmldoc.AttributeHelper;
import xmldoc.DocumentEventType;

public class SchemaInfoCollector extends AbstractElementProcessor
{
   private SchemaInfoDef schemaInfoDef = new SchemaInfoDef();
   private NSDeclDef nsDeclDef;

   public SchemaInfoDef getSchemaInfoDef()
   {
      return schemaInfoDef;
   }

   @Override
   protected String[] getApplicableNamespaces()
   {
      return null;
   }

   @Override
   protected void initializeValueBindings()
   {
      getValueBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/ns",
                           "nSDeclInfo");
   }

   @Override
   protected void initializeEventBindings()
   {
      getEventBinder().add(SchematronParser.NAMESPACE_SCHEMATRON, "/schema/ns",
                           "endNSDecl", DocumentEventType.endElement);
   }

   public void setNSDeclInfo(Attribute[] attrs)
   {
      nsDeclDef = new NSDeclDef();
      nsDeclDef.setPrefix(AttributeHelper.getAttributeValue(attrs, "prefix"));
      nsDeclDef.setUri(AttributeHelper.getAttributeValue(attrs, "uri"));
   }

   public void endNSDecl(DocumentEventDetail event)
   {
      // Clearing after the add ensures each element contributes exactly one declaration.
      schemaInfoDef.addNSDecl(nsDeclDef);
      nsDeclDef = null;
   }
}
