/* Stand-in for the shared extension library, which this repository does not hold: only the members the service calls. */
package ci.gouv.dgbf.extension.server.persistence.entity.embeddable;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.UUID;

/**
 * Who did what, when, and through which functionality.
 */
@Embeddable
public class Audit implements Serializable {

	public static final String WHAT_CREATE = "CREATION";

	@Column(name = "AUDIT_IDENTIFIANT")
	public String identifier;

	@Column(name = "AUDIT_FONCTIONNALITE")
	public String functionality;

	@Column(name = "AUDIT_ACTEUR")
	public String who;

	@Column(name = "AUDIT_ACTION")
	public String what;

	@Column(name = "AUDIT_DATE")
	public LocalDateTime when;

	public Audit generateIdentifier() {
		identifier = UUID.randomUUID().toString();
		return this;
	}

	public Audit setFunctionality(String functionality) {
		this.functionality = functionality;
		return this;
	}

	public Audit setWho(String who) {
		this.who = who;
		return this;
	}

	public Audit whatIsCreate() {
		what = WHAT_CREATE;
		return this;
	}

	public Audit whenIsNow() {
		when = LocalDateTime.now();
		return this;
	}
}
