/*
 * Describes a named binding of an element or attribute, with reset, unbind and reference locators,
 * flags for binding the context and making a root node, and the uses recorded for it. addUse
 * merges uses: a repeat of a stored use with the same name can only upgrade it to a structure
 * usage, and an equal use under another name becomes an alias of the stored one.
 */
package com.jallevel.schematron.transformer.def;

import com.jallevel.xs.XLocator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ElementBindingDef
	extends
		ElementReferenceDef
{

	private String name;

	private String elementName;

	private String prefix = "";

	private boolean attr;

	private boolean propagateOnChaining; // element was chained in earlier than the context for
											// which it is bound

	private XLocator resetPoint;

	private XLocator unbindPoint;

	private XLocator referenceXLocator;

	public boolean bindContext = false;

	public boolean makeRootNode = false;

	/**
	 * Keys compare by use type and predicate flag only; each set holds other names that matched a
	 * key, never the key's own name.
	 */
	private final Map<ElementBindingUseDef, Set<String>> uses = new HashMap<>();

	@Override
	public String toString()
	{
		return "ElementBindingDef [name='" + name + "', elementName='" + elementName + "', referenceXLocator='"
				+ referenceXLocator + "', uses=" + uses + "]";
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getElementName()
	{
		return elementName;
	}

	public void setElementName(String elementName)
	{
		this.elementName = elementName;
	}

	public boolean isAttr()
	{
		return attr;
	}

	public void setAttr(boolean attr)
	{
		this.attr = attr;
	}

	public boolean isPropagateOnChaining()
	{
		return propagateOnChaining;
	}

	public void setPropagateOnChaining(boolean propagateOnChaining)
	{
		this.propagateOnChaining = propagateOnChaining;
	}

	public XLocator getResetPoint()
	{
		return resetPoint;
	}

	public void setResetPoint(XLocator resetPoint)
	{
		this.resetPoint = resetPoint;
	}

	public XLocator getUnbindPoint()
	{
		return unbindPoint;
	}

	public void setUnbindPoint(XLocator unbindPoint)
	{
		this.unbindPoint = unbindPoint;
	}

	public Set<ElementBindingUseDef> getUses()
	{
		return uses.keySet();
	}

	public Set<String> getAliasedUses(ElementBindingUseDef use)
	{
		// Null when no stored key equals the use.
		return uses.get(use);
	}

	public void addUse(ElementBindingUseDef use)
	{
		// The map lookup ignores names, so same-named repeats are found by this scan; e.g. a
		// second Value use "a" with structure usage marks the stored "a" as a structure usage and
		// copies its boundVia.
		for (ElementBindingUseDef masterUse : getUses()) {
			if (masterUse.equals(use) && masterUse.getName().equals(use.getName())) {
				if (use.isStructureUsage()) {
					masterUse.setStructureUsage(true);
					masterUse.setBoundVia(use.getBoundVia());
				}
				return;
			}
		}
		// E.g. stored "a" and incoming "b" with the same use type and predicate flag add "b" to
		// the aliases of "a"; a use no key equals becomes a new key with an empty set.
		Set<String> aliases = getAliasedUses(use);
		if (aliases == null) {
			aliases = new HashSet<>();
			uses.put(use, aliases);
		} else {
			aliases.add(use.getName());
		}
	}

	public XLocator getReferenceXLocator()
	{
		return referenceXLocator;
	}

	public void setReferenceXLocator(XLocator referenceXLocator)
	{
		this.referenceXLocator = referenceXLocator;
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public void setBindContext(boolean bindContext)
	{
		this.bindContext = bindContext;

	}

	public boolean getBindContext()
	{
		return this.bindContext;
	}

	public void setMakeRootNode(boolean makeRootNode)
	{
		this.makeRootNode = makeRootNode;
	}

	public boolean getMakeRootNode()
	{
		return this.makeRootNode;
	}

}
