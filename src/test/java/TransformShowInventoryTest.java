/*
 * Tests that drive the ShowInventory transform through RunTransform.transform, parse the returned
 * XML into a namespace-aware DOM and check the target root, its namespaces and where elements sit.
 * One ActorSystem is shared by all tests: it is created before the first and terminated after the
 * last. Input comes from a classpath resource or from a small inline document, and one test reuses
 * a single input object for two runs. Other tests check the transform's descriptive properties and
 * how it fails on a missing input, malformed XML and a root of another kind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import akka.actor.ActorSystem;

import com.contivo.mixedruntime.common.Context;
import com.contivo.util.UnexpectedException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs the ShowInventory transform as RunTransform joins it: the input, the transform and its visit sequence.
 */
public class TransformShowInventoryTest {

    private static final String MCI = "http://www.mci.com/oagis/9";
    private static final String OA = "http://www.openapplications.org/oagis/9";

    private static ActorSystem system;

    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own
     * transform object.
     */
    private final Transform_ShowInventory_to_ShowInventory transform = new Transform_ShowInventory_to_ShowInventory();

    @BeforeClass
    public static void startSystem() {
        system = ActorSystem.create("TransformShowInventoryTest");
    }

    @AfterClass
    public static void stopSystem() {
        system.terminate();
    }

    private static InputStream document(String root, String attributes) {
        // The attributes text must begin with a space; for example, " releaseID=\"1\"" yields a
        // ShowInventory root carrying releaseID="1" and an empty Show under DataArea.
        String xml = "<" + root + " xmlns=\"http://www.telecom.example/oagis/9\"" + attributes + "><DataArea><Show/></DataArea></" + root + ">";
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    private Element transform(In_Transform_ShowInventory_to_ShowInventory0 input) throws Exception {
        String xml = RunTransform.transform(system, transform, input);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getNamespaceURI and getLocalName return null and the
        // getElementsByTagNameNS lookups below find nothing.
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return document.getDocumentElement();
    }

    private Element transform(InputStream in) throws Exception {
        // A parser timeout of 0 and false are the same arguments RunTransform.main passes for each
        // file it reads.
        return transform(new In_Transform_ShowInventory_to_ShowInventory0(in, 0, false));
    }

    private static Element only(Element root, String nameSpace, String name) {
        // The match must be unique; the failure message names the element that was absent or
        // repeated.
        assertEquals(name, 1, root.getElementsByTagNameNS(nameSpace, name).getLength());
        return (Element) root.getElementsByTagNameNS(nameSpace, name).item(0);
    }

    @Test(timeout = 20000)
    public void transformsDocument() throws Exception {
        Element root = transform(getClass().getResourceAsStream("/ShowInventory.xml"));
        assertEquals(new QName(MCI, "ShowInventory"), new QName(root.getNamespaceURI(), root.getLocalName()));
        assertEquals("9.2", root.getAttribute("releaseID"));
        assertEquals(only(root, OA, "ApplicationArea"), only(root, OA, "CreationDateTime").getParentNode());
        Element dataArea = only(root, MCI, "DataArea");
        assertEquals(dataArea, only(root, OA, "Show").getParentNode());
        assertEquals(dataArea, only(root, MCI, "Inventory").getParentNode());
        // The "*" namespace matches every namespace, so no Item element may appear anywhere in the
        // output.
        assertEquals(0, root.getElementsByTagNameNS("*", "Item").getLength());
    }

    @Test(timeout = 20000)
    public void transformsFurtherDocumentOnSameInput() throws Exception {
        In_Transform_ShowInventory_to_ShowInventory0 input = new In_Transform_ShowInventory_to_ShowInventory0(
                document("ShowInventory", " releaseID=\"1\""), 0, false);
        assertEquals("1", transform(input).getAttribute("releaseID"));
        // The input is reset before its new source is set, in the same order RunTransform.main
        // uses between files.
        input.reset(0);
        input.setSource(document("ShowInventory", " releaseID=\"2\""));
        assertEquals("2", transform(input).getAttribute("releaseID"));
    }

    @Test
    public void describesTransform() {
        assertEquals("Transform_ShowInventory_to_ShowInventory", transform.getProperty("transformName"));
        assertEquals(Arrays.asList(new QName(MCI, "ShowInventory")), transform.getProperty("sourceQNames"));
        assertEquals(Arrays.asList(new QName(MCI, "ShowInventory")), transform.getTransformInfo().getProperty("targetQNames"));
        assertEquals(1, transform.getProperties().get("numSources"));
        assertEquals(Arrays.asList("UTF-8"), transform.getProperties().get("targetEncodings"));
    }

    @Test
    public void rejectsMissingInput() throws Exception {
        try {
            // initializeTransform is given only a Context and no input, so the transform has none
            // of the one input it expects.
            transform.initializeTransform(new Context(system));
            fail();
        }
        catch (UnexpectedException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("The transform expects 1 inputs"));
        }
    }

    @Test(timeout = 20000)
    public void leavesOutMissingReleaseID() throws Exception {
        Element root = transform(document("ShowInventory", ""));
        // XmlOutput.value skips a missing value unless output is forced, fillMinOccurs is set and
        // the field is required; here the attribute is left out rather than written empty.
        assertFalse(root.hasAttribute("releaseID"));
        assertEquals(only(root, MCI, "DataArea"), only(root, OA, "Show").getParentNode());
    }

    @Test(timeout = 20000, expected = XmlPullParserException.class)
    public void failsOnMalformedDocument() throws Exception {
        // The </Data> end tag does not match <DataArea>, so the pull parser throws;
        // RunTransform.transform rethrows the Context's terminator.
        transform(new ByteArrayInputStream("<ShowInventory releaseID=\"9\"><DataArea></Data></ShowInventory>".getBytes(StandardCharsets.UTF_8)));
    }

    @Test(timeout = 20000)
    public void failsOnDocumentOfAnotherKind() throws Exception {
        try {
            transform(document("ShowOrder", " releaseID=\"9\""));
            fail();
        }
        catch (Exception e) {
            // The text comes from Context.checkInputStillRunning, which throws once the input has
            // finished while a block it checks was never processed.
            assertTrue(e.getMessage(), e.getMessage().contains("never processed"));
        }
    }
}
