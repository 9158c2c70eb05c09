/*
 * Gender entity stored in TA_GENRE, with identifier, code, name and audit inherited from the base
 * class. Each override only casts the inherited result to Gender, so chained calls such as
 * setCode(..).setName(..) keep the subtype. IdentityBusiness looks a gender up by identifier when
 * it creates an identity.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import java.io.Serializable;

@Entity(name = Gender.ENTITY_NAME)
@Table(name = Gender.TABLE_NAME)
public class Gender extends AbstractIdentifiableCodableNamableAuditable implements Serializable {

	public static final String ENTITY_NAME = "Gender";
	public static final String TABLE_NAME = "TA_GENRE";
	
	@Override
	public Gender generateIdentifier() {
		return (Gender) super.generateIdentifier();
	}
	
	@Override
	public Gender setCode(String code) {
		return (Gender) super.setCode(code);
	}
	
	@Override
	public Gender setName(String name) {
		return (Gender) super.setName(name);
	}
	
	@Override
	public Gender setAudit(Audit audit) {
		return (Gender) super.setAudit(audit);
	}
}
