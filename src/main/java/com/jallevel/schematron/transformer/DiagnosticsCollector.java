/*
 * Turns Schematron diagnostic elements into DiagnosticDef objects while a document is validated.
 * For each /schema/diagnostics/diagnostic element, the value binding named diagnosticInfo builds a
 * pending definition from the element's text and id attribute. The end-element binding then
 * appends that definition to the list. The two calls must alternate per element. The list keeps
 * document order, duplicate ids included, and is later handed to the context for
 * DiagnosticsCollator to index.
 */
package com.jallevel.schematron.transformer;

import bizrules.AbstractElementProcessor;
import bizrules.registry.DocumentEventDetail;

import com.jallevel.schematron.transformer.def.DiagnosticDef;

import java.util.ArrayList;
import java.util.List;

import xmldoc.Attribute;
import xmldoc.AttributeHelper;
import xmldoc.DocumentEventType;

public class DiagnosticsCollector extends AbstractElementProcessor
{
   private final DefinitionContext context;

   private List<DiagnosticDef> diagnosticDefs = new ArrayList<DiagnosticDef>();
   private DiagnosticDef diagnosticDef;

   public DiagnosticsCollector(DefinitionContext context)
   {
      this.context = context;
   }

   @Override
   protected String[] getApplicableNamespaces()
   {
      return null;
   }

   public List<DiagnosticDef> getDiagnosticDefs()
   {
      return diagnosticDefs;
   }

   @Override
   @SuppressWarnings("unchecked")
   protected void initializeValueBindings()
   {
      getValueBinder().add(SchematronParser.NAMESPACE_SCHEMATRON,
                                    "/schema/diagnostics/diagnostic",
                                    "diagnosticInfo");
   }

   @Override
   @SuppressWarnings("unused")
   protected void initializeEventBindings()
   {
      getEventBinder().add(SchematronParser.NAMESPACE_SCHEMATRON,
                                    "/schema/diagnostics/diagnostic",
                                    "endDiagnostic",
                                    DocumentEventType.endElement);
   }

   public void setDiagnosticInfo(String text, Attribute[] attrs)
   {
      diagnosticDef = new DiagnosticDef();
      diagnosticDef.setId(AttributeHelper.getAttributeValue(attrs, "id"));
      diagnosticDef.setText(text);
      diagnosticDef.setContext(context);
   }

   public void endDiagnostic(DocumentEventDetail event)
   {
      // Appends the definition built by the matching value callback, then clears it so it cannot
      // be added twice.
      diagnosticDefs.add(diagnosticDef);
      diagnosticDef = null;
   }

}
