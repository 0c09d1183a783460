package io.graphml.serial;

import static org.junit.jupiter.api.Assertions.*;

import F.N.JW;
import F.N.RP;
import F.Y.F.F.A;
import F.Y.F.N.G;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class GraphMLJobsTest {
    /**
     * The namespace of the y: elements in the labels and of the expected resource output.
     */
    private static final String Y = "http://www.yworks.com/xml/graphml";

    @Test
    void handlerPreparesWriteAndReadContextsOfAGroupedGraph() {
        RP graph = new RP();
        new F.N.Y.Z(graph);
        GraphMLHandler handler = new GraphMLHandler();
        assertNotNull(handler.createWriteContext(graph));
        G in = handler.createReadContext(graph);
        assertTrue(in.F(F.Y.F.l.Yg.class) instanceof FU);
        assertTrue(in.F(F.Y.F.l.FZ.class) instanceof FI);
        assertTrue(in.F(F.Y.F.Fr.class) instanceof h);
        assertTrue(in.F(F.Y.F.N.V.class) instanceof y);
    }

    @Test
    void otherGraphsGetTheirOwnElementFactoryOrNone() {
        GraphMLHandler handler = new GraphMLHandler();
        F.F.i plain = new F.F.i();
        assertNotNull(handler.createWriteContext(plain));
        assertNull(handler.createReadContext(plain).F(F.Y.F.N.V.class));
        assertTrue(handler.createReadContext(new RP()).F(F.Y.F.N.V.class) instanceof YR);
    }

    @Test
    void serializersAreKeptNewestFirst() {
        GraphMLHandler handler = new GraphMLHandler();
        // The returned list is live: later additions and removals show in it without fetching it
        // again.
        List objects = GraphMLHandler.getObjectSerializers(handler);
        assertTrue(objects.get(0) instanceof V);
        assertTrue(objects.get(objects.size() - 1) instanceof F6);
        Fw mine = new Fh();
        handler.addSerializer(mine);
        // A new serializer goes first, ahead of those present before.
        assertSame(mine, objects.get(0));
        handler.removeSerializer(mine);
        assertFalse(objects.contains(mine));
        assertThrows(IllegalArgumentException.class, () -> handler.addSerializer((YT)null));
    }

    @Test
    void registryWritesResourcesIncludingThoseAddedWhileWriting() throws Exception {
        ResourceRegistry registry = new ResourceRegistry(null);
        A addsOne = new A() {
            // Adds a resource while the first one is being written, so the expected output also
            // checks that late entries are written.
            public void F(F.Y.F.F.c context) throws F.Y.F.F.a {
                registry.F("late", null);
                context.getContext().F(context.getInstance());
            }
        };
        Fo first = registry.F("a<b", addsOne, "text");
        assertSame(first, registry.F("a<b", null, "other"));
        StringWriter text = new StringWriter();
        F.Y.F.F.k out = new F.Y.F.F.k(text);
        registry.F(new F.Y.F.F.L(out), out);
        // Ids count from 1 in order of adding, "<" is escaped as &lt;, and the late resource
        // without a type gets no type attribute.
        assertEquals("<Resource xmlns=\"" + Y + "\" id=\"1\" type=\"text\">a&lt;b</Resource>"
                + "<Resource xmlns=\"" + Y + "\" id=\"2\">late</Resource>", text.toString());
    }

    private static Element label(String model, String parameter) throws Exception {
        String xml = "<y:NodeLabel xmlns:y=\"" + Y + "\" modelName=\"custom\">"
                + "<y:LabelModel>" + model + "</y:LabelModel>"
                + "<y:ModelParameter>" + parameter + "</y:ModelParameter></y:NodeLabel>";
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, DOM nodes carry no namespace URI or local name for the y:
        // elements.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /** The label model and model parameter the parser sets on a label. */
    private static Object[] parse(Element label, FW table) {
        G context = new G();
        context.F(FW.class, table);
        // Model then parameter, as the callback receives them; both stay null if it is never
        // called.
        Object[] set = new Object[2];
        JW state = new JW() {
            public void F(Object model, Object parameter) {
                set[0] = model;
                set[1] = parameter;
            }
        };
        new LabelModelParameterParser(new F.N.F.J()).l(context, label, state);
        return set;
    }

    @Test
    void customTableLabelParametersAreParsed() throws Exception {
        Element column = label("<y:ColumnNodeLabelModel offset=\"3.0\"/>",
                "<y:ColumnNodeLabelModelParameter id=\"c1\" inside=\"true\" verticalPosition=\"0.5\"/>");
        assertTrue(LabelModelParameterParser.isCustomLabelModel(column));
        FW table = new FW();
        F.N.F.a c1 = new F.N.F.a();
        table.put("c1", c1);
        Object[] state = parse(column, table);
        // The offset text "3.0" is read as a double.
        assertEquals(3.0, ((F.N.F.k)state[0]).offset);
        F.N.F.k.Parameter p = (F.N.F.k.Parameter)state[1];
        assertSame(c1, p.column);
        assertTrue(p.inside);
        assertEquals(0.5, p.position);

        F.N.F.FB r1 = new F.N.F.FB();
        table.put("r1", r1);
        Object[] row = parse(label("<y:RowNodeLabelModel offset=\"1\"/>",
                "<y:RowNodeLabelModelParameter id=\"r1\" inside=\"no\" horizontalPosition=\"1\"/>"), table);
        assertSame(r1, ((F.N.F.j.Parameter)row[1]).row);
        assertFalse(((F.N.F.j.Parameter)row[1]).inside);

        assertFalse(LabelModelParameterParser.isCustomLabelModel(label("<y:SmartNodeLabelModel/>", "")));
    }

    @Test
    void missingAttributesAndForeignParametersAreRejected() throws Exception {
        FW table = new FW();
        table.put("c1", new F.N.F.a());
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> parse(label(
                "<y:ColumnNodeLabelModel offset=\"3\"/>", "<y:ColumnNodeLabelModelParameter id=\"c1\" inside=\"true\"/>"), table));
        assertEquals("Missing \"verticalPosition\" attribute for node ColumnNodeLabelModelParameter.", e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> parse(label(
                "<y:ColumnNodeLabelModel/>", "<y:ColumnNodeLabelModelParameter id=\"c1\"/>"), table));
        // The parameter here also lacks attributes, yet the model's missing offset is reported, so
        // the model is checked first.
        assertEquals("Missing \"offset\" attribute for node ColumnNodeLabelModel.", e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> parse(label(
                "<y:ColumnNodeLabelModel offset=\"3\"/>", "<y:ColumnNodeLabelModelParameter id=\"c9\" inside=\"true\"/>"), table));
        // verticalPosition is missing too, but the unknown id c9 is reported, so the column is
        // looked up before that check.
        assertEquals("Missing column for label (column id: c9).", e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> parse(label(
                "<y:ColumnNodeLabelModel offset=\"3\"/>", "<y:RowNodeLabelModelParameter id=\"c1\"/>"), table));
        // A row parameter under a column model is refused, even though it also lacks inside.
        assertEquals("Model parameter not applicable for label model.", e.getMessage());
    }
}
