/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class AbstractIdentifiableCodableNamableAuditable extends AbstractIdentifiableAuditable {

	@Column(name = "CODE")
	public String code;

	@Column(name = "LIBELLE")
	public String name;

	public AbstractIdentifiableCodableNamableAuditable setCode(String code) {
		this.code = code;
		return this;
	}

	public AbstractIdentifiableCodableNamableAuditable setName(String name) {
		this.name = name;
		return this;
	}
}
