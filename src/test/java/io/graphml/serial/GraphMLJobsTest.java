package io.graphml.serial;

import static org.junit.jupiter.api.Assertions.*;

import F.N.JW;
import F.N.RP;
import F.Y.F.F.A;
import F.Y.F.N.G;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class GraphMLJobsTest {
    private static final String Y = namespace();

    /** The namespace of the GraphML extension elements, as ResourceRegistry writes it. */
    private static String namespace() {
        ResourceRegistry registry = (ResourceRegistry)new GraphMLHandler().createWriteContext(new F.F.i()).F(F.Y.F.l.u.class);
        registry.F("x", null, "text");
        StringWriter text = new StringWriter();
        F.Y.F.F.k out = new F.Y.F.F.k(text);
        try {
            registry.F(new F.Y.F.F.L(out), out);
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int start = text.toString().indexOf("xmlns=\"") + 7;
        return text.toString().substring(start, text.toString().indexOf('"', start));
    }

    private static List<Class<?>> types(List<?> objects) {
        List<Class<?>> types = new ArrayList<>();
        for (Object o : objects)
            types.add(o.getClass());
        return types;
    }

    @Test
    void handlerPreparesWriteAndReadContextsOfAGroupedGraph() throws Exception {
        RP graph = new RP();
        new F.N.Y.Z(graph);
        GraphMLHandler handler = new GraphMLHandler();
        F.Y.F.F.x out = handler.createWriteContext(graph);
        assertEquals(Boolean.TRUE, out.getProperty("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS"));
        assertTrue(out.F(Class.forName("F.Y.F.l.u")) instanceof ResourceRegistry);
        assertTrue(out.F(F.Y.F.F.O.class) instanceof FH);
        assertTrue(out.F(F.Y.F.Fr.class) instanceof h);
        assertTrue(out.F(F.Y.F.F.l.class) instanceof P);
        assertEquals(List.of(Y0.class, F5.class, F8.class, Ys.class), types(out.getHandlers()));
        assertEquals(11, out.getValueHandlers().size());
        assertEquals(List.of(M.class), types(out.F_7().getProcessors()));

        G in = handler.createReadContext(graph);
        assertEquals(Boolean.TRUE, in.getProperty("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS"));
        assertTrue(in.F(F.Y.F.l.Yg.class) instanceof FU);
        assertTrue(in.F(F.Y.F.l.FZ.class) instanceof FI);
        assertEquals(List.of(FN.class, FY.class, FC.class, x.class, q.class), types(in.getSerializers()));
        assertTrue(in.F(F.Y.F.N.V.class) instanceof y);
        assertEquals(List.of(F1.class), types(in.F_6().getProcessors()));
    }

    @Test
    void otherGraphsGetFewerHandlersAndEachWriteAFreshRegistry() {
        GraphMLHandler handler = new GraphMLHandler();
        F.F.i plain = new F.F.i();
        F.Y.F.F.x out = handler.createWriteContext(plain);
        assertEquals(List.of(Ys.class), types(out.getHandlers()));
        assertNull(out.F(F.Y.F.F.O.class));
        assertNotSame(out.F(F.Y.F.l.u.class), handler.createWriteContext(plain).F(F.Y.F.l.u.class));
        assertEquals(List.of(q.class), types(handler.createReadContext(plain).getSerializers()));
        assertNull(handler.createReadContext(plain).F(F.Y.F.N.V.class));
        assertTrue(handler.createReadContext(new RP()).F(F.Y.F.N.V.class) instanceof YR);
    }

    @Test
    void serializersAreKeptNewestFirst() {
        GraphMLHandler handler = new GraphMLHandler();
        List objects = GraphMLHandler.getObjectSerializers(handler);
        assertTrue(objects.get(0) instanceof V);
        assertTrue(objects.get(objects.size() - 1) instanceof F6);
        Fw mine = new Fh();
        handler.addSerializer(mine);
        assertSame(mine, objects.get(0));
        handler.removeSerializer(mine);
        assertFalse(objects.contains(mine));
        assertThrows(IllegalArgumentException.class, () -> handler.addSerializer((YT)null));
        assertTrue(handler.getOutputHandlers().get(0) instanceof F.N.RR);
        assertEquals(15, handler.getInputHandlers().size());
    }

    @Test
    void registryWritesResourcesIncludingThoseAddedWhileWriting() throws Exception {
        ResourceRegistry registry = (ResourceRegistry)new GraphMLHandler().createWriteContext(new F.F.i()).F(F.Y.F.l.u.class);
        A addsOne = new A() {
            public void F(F.Y.F.F.c context) throws F.Y.F.F.a {
                ((u)context.getResources()).F("late", null);
                context.getContext().F(context.getInstance());
            }
        };
        Fo first = registry.F("a<b", addsOne, "text");
        assertSame(first, registry.F("a<b", null, "other"));
        StringWriter text = new StringWriter();
        F.Y.F.F.k out = new F.Y.F.F.k(text);
        registry.F(new F.Y.F.F.L(out), out);
        assertEquals("<Resource xmlns=\"" + Y + "\" id=\"1\" type=\"text\">a&lt;b</Resource>"
                + "<Resource xmlns=\"" + Y + "\" id=\"2\">late</Resource>", text.toString());
    }

    private static Element label(String model, String parameter) throws Exception {
        String xml = "<y:NodeLabel xmlns:y=\"" + Y + "\" modelName=\"custom\">"
                + "<y:LabelModel>" + model + "</y:LabelModel>"
                + "<y:ModelParameter>" + parameter + "</y:ModelParameter></y:NodeLabel>";
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    private static JW parse(Element label, FW table) {
        G context = new G();
        context.F(FW.class, table);
        LabelModelParameterParser parser = new LabelModelParameterParser(new F.N.F.J());
        JW state = parser.F(context, label);
        parser.l(context, label, state);
        return state;
    }

    @Test
    void customTableLabelParametersAreParsed() throws Exception {
        Element column = label("<y:ColumnNodeLabelModel offset=\"3.0\"/>",
                "<y:ColumnNodeLabelModelParameter id=\"c1\" inside=\"true\" verticalPosition=\"0.5\"/>");
        assertTrue(LabelModelParameterParser.isCustomLabelModel(column));
        FW table = new FW();
        F.N.F.a c1 = new F.N.F.a();
        table.put("c1", c1);
        JW state = parse(column, table);
        assertEquals(3.0, ((F.N.F.k)state.getModel()).offset);
        F.N.F.k.Parameter p = (F.N.F.k.Parameter)state.getParameter();
        assertSame(c1, p.column);
        assertTrue(p.inside);
        assertEquals(0.5, p.position);

        F.N.F.FB r1 = new F.N.F.FB();
        table.put("r1", r1);
        JW row = parse(label("<y:RowNodeLabelModel offset=\"1\"/>",
                "<y:RowNodeLabelModelParameter id=\"r1\" inside=\"no\" horizontalPosition=\"1\"/>"), table);
        assertSame(r1, ((F.N.F.j.Parameter)row.getParameter()).row);
        assertFalse(((F.N.F.j.Parameter)row.getParameter()).inside);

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
        assertEquals("Missing \"offset\" attribute for node ColumnNodeLabelModel.", e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> parse(label(
                "<y:ColumnNodeLabelModel offset=\"3\"/>", "<y:ColumnNodeLabelModelParameter id=\"c9\" inside=\"true\"/>"), table));
        assertEquals("Missing column for label (column id: c9).", e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> parse(label(
                "<y:ColumnNodeLabelModel offset=\"3\"/>", "<y:RowNodeLabelModelParameter id=\"c1\"/>"), table));
        assertEquals("Model parameter not applicable for label model.", e.getMessage());
    }
}
