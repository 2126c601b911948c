/*
 * Indexes diagnostic definitions by id and splits a space-separated key string into three
 * recognised diagnostics plus any leftover keys. The constructor builds the id map once from the
 * context. getDiagnostics then creates an inner Diagnostics object, which resolves each key prefix
 * against that map. Each Diagnostics object consumes keys from its own split array, so a key taken
 * by one prefix is neither matched again nor reported as unknown.
 */
package com.jallevel.schematron.transformer;

import com.jallevel.schematron.transformer.def.DiagnosticDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collates diagnostic information for the Schematron Transformer.
 *
 */
class DiagnosticsCollator
{
   private static final String ERROR_CODE_KEY_PREFIX = "errorCode.";
   private static final String TRANSACTIONAL_MSG_KEY_PREFIX = "transactional.";
   private static final String DEBUG_MSG_KEY_PREFIX = "debug.";

   private final Map<String, DiagnosticDef> diagnosticsMap
            = new HashMap<String, DiagnosticDef>();

   DiagnosticsCollator(DefinitionContext context)
   {
      for(DiagnosticDef diagnosticDef : context.getDiagnosticDefs())
      {
         final String diagnosticId = diagnosticDef.getId();
         // A repeated id raises a warning and keeps the first definition; later definitions with
         // that id are dropped.
         if(diagnosticsMap.containsKey(diagnosticId))
         {
            context.raiseProblem(
                     CompilerProblem.Category.WARNING,
                     "duplicate diagnostic id: '" + diagnosticId + "'");
         }
         else
         {
            diagnosticsMap.put(diagnosticId, diagnosticDef);
         }
      }
   }

   Diagnostics getDiagnostics(String keys)
   {
      // Splitting on runs of spaces turns "errorCode.A  debug.B" into two keys. A leading space
      // yields an empty first key, which no prefix matches, so it ends up among the unknown keys.
      return new Diagnostics(keys.split("[ ]+"));
   }

   DiagnosticDef getDiagnosticDef(String key)
   {
      return diagnosticsMap.get(key);
   }

   class Diagnostics
   {
      private final DiagnosticDef  errorCode;
      private final DiagnosticDef  transactionalMessage;
      private final DiagnosticDef  debugMessage;
      private final String[] unknownKeys;

      private Diagnostics(String[] keys)
      {
         // Each lookup nulls out the key it takes. The three prefixes cannot both start the same
         // key, so a key is claimed at most once.
         this.errorCode = findDiagnostic(ERROR_CODE_KEY_PREFIX, keys);
         this.transactionalMessage = findDiagnostic(TRANSACTIONAL_MSG_KEY_PREFIX, keys);
         this.debugMessage = findDiagnostic(DEBUG_MSG_KEY_PREFIX, keys);
         this.unknownKeys = collateUnknownKeys(keys);
      }

      DiagnosticDef getErrorCode()
      {
         return errorCode;
      }

      DiagnosticDef getTransactionalMessage()
      {
         return transactionalMessage;
      }

      DiagnosticDef getDebugMessage()
      {
         return debugMessage;
      }

      String[] getUnknownKeys()
      {
         return unknownKeys;
      }

      /**
       * Returns the definition for the first key with this prefix and nulls that slot in the
       * shared array. Later keys with the same prefix stay in the array and are reported as
       * unknown. The result is null when no key matches, or when the matched full key has no entry
       * in the map.
       */
      private DiagnosticDef findDiagnostic(String prefix, String[] keys)
      {
         for(int i = 0; i < keys.length; i++)
         {
            final String key = keys[i];
            if(key != null  && key.startsWith(prefix))
            {
               keys[i] = null;
               return getDiagnosticDef(key);
            }
         }
         return null;
      }

      /**
       * Keeps every key still non-null after the three prefix searches, in input order.
       */
      private String[] collateUnknownKeys(String[] keys)
      {
         List<String> list = new ArrayList<String>(keys.length);
         for(String key : keys)
         {
            if(key != null)
            {
               list.add(key);
            }
         }
         return list.toArray(new String[list.size()]);
      }
   }
}
