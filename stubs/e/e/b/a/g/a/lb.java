// Stand-in for Google Mobile Ads' mediation adapter creator (holds nothing).
package e.e.b.a.g.a;

public class lb {
}
