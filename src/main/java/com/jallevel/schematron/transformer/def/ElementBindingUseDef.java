/*
 * Records one use of a bound element: its use type, whether it sits in a predicate, the name it
 * was used under, and whether it is a structure usage bound via a named property. Equality and
 * hashing look only at the use type and predicate flag, which is what lets ElementBindingDef group
 * differently named uses as aliases.
 */
package com.jallevel.schematron.transformer.def;

import com.jallevel.xslt2java.LocationPathUseType;

public class ElementBindingUseDef
{
	private String name;

	private LocationPathUseType use;

	private boolean isInAPredicate = false;

	private String boundVia;

	private boolean structureUsage;

	public ElementBindingUseDef()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public LocationPathUseType getUse()
	{
		return use;
	}

	public void setUse(LocationPathUseType use)
	{
		this.use = use;
	}

	@Override
	public String toString()
	{
		return "ElementBindingUseDef [name='" + name + "', use=" + use + ", structureUsage=" + structureUsage
				+ ", boundVia=" + boundVia + ", isInAPredicate=" + isInAPredicate
				+ "]";
	}

	@Override
	public int hashCode()
	{
		// Dereferences use, so use must be set before an instance is hashed or stored as a map
		// key; equal instances share a use type and therefore a hash.
		return use.hashCode();
	}

	@Override
	public boolean equals(Object other)
	{
		boolean result = false;
		if (other != null && other.getClass() == getClass()) {
			ElementBindingUseDef that = (ElementBindingUseDef) other;
			result = (this.use == that.use) && (this.isInAPredicate == that.isInAPredicate);
		}
		return result;
	}

	public boolean isStructureUsage()
	{
		return structureUsage;
	}

	public boolean isValueUsage()
	{
		return use == LocationPathUseType.Value;
	}

	public boolean isSumUsage()
	{
		return use == LocationPathUseType.Sum;
	}

	public boolean isCountUsage()
	{
		return use == LocationPathUseType.Count;
	}

	public void setInAPredicate(boolean inAPredicate)
	{
		this.isInAPredicate = inAPredicate;
	}

	public boolean isInAPredicate()
	{
		return this.isInAPredicate;
	}

	public void setBoundVia(String propertyName)
	{
		this.boundVia = propertyName;
	}

	public String getBoundVia()
	{
		return boundVia;
	}

	public void setStructureUsage(boolean structureUsage)
	{
		this.structureUsage = structureUsage;
	}
}
