/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.util.UUID;

/**
 * The setters and generateIdentifier return this object, so subclasses may narrow them by casting.
 */
@MappedSuperclass
public abstract class AbstractIdentifiableAuditable {

	@Id @Column(name = "IDENTIFIANT")
	public String identifier;

	@Embedded
	public Audit audit;

	public AbstractIdentifiableAuditable setIdentifier(String identifier) {
		this.identifier = identifier;
		return this;
	}

	public AbstractIdentifiableAuditable generateIdentifier() {
		return setIdentifier(UUID.randomUUID().toString());
	}

	public AbstractIdentifiableAuditable setAudit(Audit audit) {
		this.audit = audit;
		return this;
	}
}
