/*
 * Checks that the persistence unit matches the schema built by TestDatabase. It takes the entity
 * classes listed in META-INF/persistence.xml and expects the metamodel to hold exactly that many
 * entities. For each entity it then runs a one-row select, plus a one-row join through each
 * association attribute, so that a wrong table, column or join table fails as a query error. It
 * ends by loading the seeded admin user and reading its work place.
 */
package rs.evvinor.db;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.NodeList;

import rs.evvinor.db.entity.Pzuser;

/**
 * The unit pezardb deploys against the shipped schema and every entity, with each of its
 * associations (join columns and join tables), can be read.
 */
public class PersistenceUnitTest {

	@BeforeClass
	public static void start() throws Exception {
		// newHome has to run first: startApplication fixes the data folder from user.home on its
		// first call and returns the already running application on any later call.
		TestDatabase.newHome();
		TestDatabase.startApplication();
	}

	@Test
	public void everyListedEntityAndAssociationReads() throws Exception {
		List<String> listed = new ArrayList<String>();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("META-INF/persistence.xml")) {
			NodeList classes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("class");
			for (int i = 0; i < classes.getLength(); i++)
				listed.add(classes.item(i).getTextContent().trim());
		}
		EntityManager em = PzEntityManagerFactory.getInstance().createEm();
		try {
			assertEquals(listed.size(), em.getMetamodel().getEntities().size());
			for (String name : listed) {
				EntityType<?> type = em.getMetamodel().entity(Class.forName(name));
				// setMaxResults(1) keeps each query small, since the point is that the generated
				// SQL runs, not what it returns.
				em.createQuery("SELECT e FROM " + type.getName() + " e").setMaxResults(1).getResultList();
				for (Attribute<?, ?> a : type.getAttributes())
					if (a.isAssociation())
						em.createQuery("SELECT e FROM " + type.getName() + " e JOIN e." + a.getName() + " a")
								.setMaxResults(1).getResultList();
			}
			// the seeded administrator, with its eagerly loaded work place
			Pzuser admin = (Pzuser) em.createQuery("SELECT u FROM Pzuser u WHERE u.pzusername = :u AND u.password = :p")
					.setParameter("u", "admin").setParameter("p", "admin").getSingleResult();
			// Reading getNaziv goes through the user's association to its work place, so a wrong
			// mapping there fails here.
			assertEquals("Administrator", admin.getRadnoMesto().getNaziv());
		} finally {
			em.close();
		}
	}
}
