package q.b.a.a.jsbridge;

import s.p.h;

/**
 * Declares no members of its own; passed as the power-save source to MraidPreloadManager and
 * MraidPreloadedWebView.
 */
public interface PowerSaveModeSource extends h {
}
