// Stand-in for an internal class of the ironSource mediation SDK (not rebuilt here), under the obfuscated name
// that the project calls: the types of metadata values.
package e.n.e.m2;

public enum a { META_DATA_VALUE_STRING, META_DATA_VALUE_BOOLEAN }
