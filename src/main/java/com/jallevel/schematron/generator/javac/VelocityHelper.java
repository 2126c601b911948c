/*
 * Renders a Compilable into Java source text with Velocity templates loaded from the classpath.
 * The static initializer configures one shared engine, forwards its log messages to the logger
 * only while enableLogging is true, and loads three templates; if a template fails to load, class
 * initialization fails. runVelocityTemplates picks the template and the context variable by the
 * compilable's type and wraps the rendered text in a SourceCode.
 */
package com.jallevel.schematron.generator.javac;

import com.jallevel.logging.LoggerFactory;
import com.jallevel.schematron.transformer.Compilable;
import com.jallevel.schematron.transformer.CompilableClass;
import com.jallevel.schematron.transformer.DefinitionContext;
import com.jallevel.schematron.transformer.SchematronTransformerException;
import com.jallevel.schematron.transformer.SchematronTransformerUtil;
import com.jallevel.schematron.transformer.ValidatorInitialiserClassDef;
import com.jallevel.schematron.transformer.def.RuleClassDef;
import com.jallevel.schematron.transformer.ruleclass.ClassGenerator;
import com.jallevel.schematron.transformer.ruleclass.RuleClass;

import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

public final class VelocityHelper
{
    private static final Logger log = LoggerFactory.getLogger("schematron.generator");

    private static final String RULE_TEMPLATE_NAME = "rule.vm";
    private static final Template RULE_TEMPLATE;

    private static final String RULE3_TEMPLATE_NAME = "rule3.vm";
    private static final Template RULE3_TEMPLATE;

    private static final String INITIALISER_TEMPLATE_NAME = "initialiser.vm";
    private static final Template INITIALISER_TEMPLATE;

    private static final VelocityEngine velocityEngine;

    /**
     * Velocity's own messages are forwarded only while this is true; it starts false.
     */
    private static boolean enableLogging = false;

    static
    {
        // velocity configuration
        VelocityEngine engine = new VelocityEngine();

        try
        {
            // Maps Velocity's four log levels onto java.util.logging levels; any other level is
            // dropped.
            LogSystem logSystem = new LogSystem() {

                @SuppressWarnings("rawtypes")
                public void init(RuntimeServices services) throws Exception
                {

                }

                @Override
                public void logVelocityMessage(final int level, final String message)
                {
                    if (enableLogging)
                    {
                        switch (level)
                        {
                        case LogSystem.DEBUG_ID:
                            log.log(Level.FINE, message);
                            break;

                        case LogSystem.INFO_ID:
                            log.log(Level.INFO, message);
                            break;

                        case LogSystem.WARN_ID:
                            log.log(Level.WARNING, message);
                            break;

                        case LogSystem.ERROR_ID:
                            log.log(Level.SEVERE, message);
                            break;
                        }
                    }
                }
            };

            engine.setProperty(VelocityEngine.RUNTIME_LOG_LOGSYSTEM, logSystem);
            // Registers a resource loader named "class" and backs it with ClasspathResourceLoader,
            // so names such as "rule.vm" are looked up as classpath resources.
            engine.setProperty(VelocityEngine.RESOURCE_LOADER, "class");
            engine.setProperty("class.resource.loader.class", ClasspathResourceLoader.class.getName());
            engine.init();
        }
        catch (final Exception e)
        {
            // An initialization failure is only logged; the engine is still assigned and the
            // template loading below runs against it.
            log.log(Level.SEVERE, "failed to initialise Velocity", e);
        }

        velocityEngine = engine;

        try
        {
            RULE_TEMPLATE = velocityEngine.getTemplate(RULE_TEMPLATE_NAME);
            RULE3_TEMPLATE = velocityEngine.getTemplate(RULE3_TEMPLATE_NAME);
            INITIALISER_TEMPLATE = velocityEngine.getTemplate(INITIALISER_TEMPLATE_NAME);
        }
        catch(final Exception e)
        {
            // Rethrowing from a static initializer makes class initialization fail, so every later
            // use of VelocityHelper fails as well.
            throw new RuntimeException(e);
        }
    }

    private VelocityHelper()
    {
        // nothing to instantiate
    }

    public static SourceCode runVelocityTemplates(final Compilable compilable)
    {
        try
        {
            String code = null;
            if(compilable instanceof CompilableClass)
            {
                CompilableClass compilableClass = (CompilableClass) compilable;

                if(compilableClass instanceof RuleClassDef)
                {
                    RuleClassDef def = (RuleClassDef) compilable;
                    // The new template gets a RuleClass model built from the definition under the
                    // name "class"; the old template gets the definition itself as "def". Both
                    // receive the definition's context.
                    if (def.useNewClassTemplate())
                    {
                        RuleClass ruleClass = ClassGenerator.generate(def);
                        code = runTemplate(def.getContext(), RULE3_TEMPLATE, ruleClass, "class");
                    }
                    else
                    {
                        code = runTemplate(def.getContext(), RULE_TEMPLATE, compilable, "def");
                    }
                }
                else if(compilable instanceof ValidatorInitialiserClassDef)
                {
                    // The initialiser is rendered without a "ctx" variable.
                    code = runTemplate(null, INITIALISER_TEMPLATE, compilable, "def");
                }

                // code stays null for a CompilableClass that is neither a RuleClassDef nor a
                // ValidatorInitialiserClassDef, which falls through to the log below.
                if(code != null)
                {
                    SourceCode sourceCode = new SourceCode( compilableClass.getPackageName(),
                                    compilableClass.getClassName() );
                    sourceCode.setText( code );
                    return sourceCode;
                }
            }

            // Reached for any compilable that is not a CompilableClass or that matched no
            // template; the caller skips the null result.
            log.log( Level.SEVERE, "could not handle compilable, unknown nature: " + compilable );
            return null;
        }
        catch ( Exception e )
        {
            // Failures from class generation or template merging are rethrown wrapped in
            // SchematronTransformerException.
            throw new SchematronTransformerException( e );
        }
    }

    @SuppressWarnings("deprecation")
    private static String runTemplate(final DefinitionContext context, final Template template, final Object def, final String varName) throws Exception
    {
        final VelocityContext vc = new VelocityContext();
        if (context != null)
        {
            vc.put("ctx", context);
        }
        vc.put("util", SchematronTransformerUtil.INSTANCE);
        vc.put(varName, def);

        final Writer writer = new StringWriter();
        template.merge(vc, writer);

        writer.flush();
        writer.close();

        return writer.toString();
    }

}
