// Stand-in for the Zendesk support SDK (Zendesk and its servers are not rebuilt here): the
// settings that a support screen is opened with.
package zendesk.configurations;

import java.io.Serializable;

public interface Configuration extends Serializable {
}
