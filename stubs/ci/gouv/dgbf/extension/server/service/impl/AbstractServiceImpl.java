/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.server.service.impl;

public abstract class AbstractServiceImpl {
}
