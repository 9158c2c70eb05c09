/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.server.service.impl;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.ws.rs.core.Response;

public abstract class AbstractApplicationManagementServiceImpl extends AbstractServiceImpl implements ApplicationManagementService {

	public static final String FUNCTIONALITY_INITIALISE_DATABASE = "INITIALISATION_BASE_DE_DONNEES";

	protected abstract void initialiseDatabase(Audit audit);

	@Override
	public Response initialiseDatabase(String auditWho) {
		initialiseDatabase(new Audit().generateIdentifier().setFunctionality(FUNCTIONALITY_INITIALISE_DATABASE).setWho(auditWho).whatIsCreate().whenIsNow());
		return Response.noContent().build();
	}
}
