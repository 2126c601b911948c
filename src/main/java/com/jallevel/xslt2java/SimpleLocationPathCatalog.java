/*
 * Assigns each distinct effective path string a unique property name and looks names up again by
 * that string.
 */
package com.jallevel.xslt2java;

import com.jallevel.xslt2java.expression.AbstractLocationPathCatalog;
import com.jallevel.xslt2java.xpath.LocationPath;
import com.jallevel.xslt2java.xpath.XSLTCurrentStep;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple implementation of a location catalog. Mapping simple property names to location paths
 * 
 */
public class SimpleLocationPathCatalog extends AbstractLocationPathCatalog {
	private final Map<String, String> locationPathToPropertyName = new HashMap<String, String>();

	public SimpleLocationPathCatalog() {
	}

	@Override
	public String mapPathToPropertyName(LocationPath locationPath) {
		// A lone current() step gets a fixed name without a map lookup; other unknown paths fail
		// the assertion, or yield null with assertions off.
		if (locationPath.stepCount() == 1 && locationPath.getFirstStep() instanceof XSLTCurrentStep) {
			return "contextNodeValue";
		}

		String result = this.locationPathToPropertyName.get(locationPath.getEffectivePathString());
		assert result != null : locationPath + " is not in the catalog";
		return result;
	}

	@Override
	public String addLocationPath(LocationPath locationPath) {
		String propertyName = this.getPropertyNameOfPath(locationPath);
		// Lowercases only the first character of the name from getPropertyNameOfPath.
		String firstCharacter = propertyName.substring(0, 1).toLowerCase();
		if (propertyName.length() > 1) {
			propertyName = firstCharacter + propertyName.substring(1);
		} else {
			propertyName = firstCharacter;
		}

		String key = locationPath.getEffectivePathString();
		if (!this.locationPathToPropertyName.containsKey(key)) {
			int i = 0;
			// Each new name takes the lowest free numeric suffix from 0: base name Total becomes
			// total0, and another path with that base becomes total1.
			while (this.locationPathToPropertyName.containsValue(propertyName + i)) {
				i++;
			}
			propertyName = propertyName + i;
			this.locationPathToPropertyName.put(key, propertyName);
		} else {
			propertyName = this.locationPathToPropertyName.get(key);
		}
		return propertyName;
	}

}
